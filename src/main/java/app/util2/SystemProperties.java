/*
 * Reads Android system properties by running the getprop shell command, and exposes MIUI version
 * values plus a cached brand check.
 */
package app.util2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class SystemProperties {
  public static class MiuiInfo {
    /**
     * Stays null until the first isMiui call stores the result, which later calls then reuse.
     */
    private static Boolean miuiCache;

    public synchronized static String getVersionName() {
      final String version = getSystemProperty("ro.miui.ui.version.name");
      // Turns a null or empty property into "", unlike getVersionCode, which can pass null
      // through.
      return TextUtils.isEmpty(version) ? "" : version;
    }

    public synchronized static String getVersionCode() {
      return getSystemProperty("ro.miui.ui.version.code");
    }

    public synchronized static boolean isMiui() {
      if(miuiCache==null){
        miuiCache=BrandChecker.isBrand("MIUI");
      }
      return miuiCache;
    }
  }

  @Nullable
  private synchronized static String getSystemProperty(String property) {
    BufferedReader r = null;
    Process process = null;
    try {
      process = Runtime.getRuntime().exec("getprop " + property);
      r = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
      // Only the first output line is used. readLine gives null when getprop prints nothing.
      return r.readLine();
    } catch (Throwable e) {
      // Ignore
    } finally {
      // The reader is closed and the child process destroyed on every path, whether the read
      // succeeded or threw.
      IdGenerator.closeQuietly(r);
      if (process != null) {
        process.destroy();
      }
    }
    // Reached only when exec or reading throws.
    return "";
  }
}
