/*
 * Reports whether the app may use shared storage, choosing which check to apply from the device's
 * API level.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class StoragePermissions {
  static {
    int sdkVersion = Build.VERSION.SDK_INT;
  }

  private static boolean isPreMarshmallow() {
    return Build.VERSION.SDK_INT < 23;
  }

  public static boolean hasStoragePermission(Context context) {
    int sdkVersion = Build.VERSION.SDK_INT;
    // From API 30 (R) up, only all-files access counts. Below that, the write permission or, from
    // API 19, the read permission is enough.
    if (sdkVersion >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
    else return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || (sdkVersion >= 19 && hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE));
  }

  public static boolean hasPermission(@Nullable Context context, @NonNull String permission) {
    // Before API 23 this returns true without looking at context. From API 23 on, a null context
    // yields false.
    return isPreMarshmallow() || (context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
  }
}
