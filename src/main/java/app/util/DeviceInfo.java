package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.unity3d.sdk.core.h_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    protected static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String getEmptyValue() {
        return "";
    }

    public static String getSecureSetting() {
        String value;
        try {
            value = Settings.Secure.getString(h_2.getContext().getContentResolver(), If.a_2.e(new byte[]{}, ""));
            if(TextUtils.isEmpty(value)) value = If.a_2.e(new byte[]{}, "");
        } catch(Exception ex) {
            value = If.a_2.e(new byte[]{}, "");
        }

        return value;
    }

    public static String readSecureSetting(Context context) {
        String value;
        try {
            value = Settings.Secure.getString(context.getContentResolver(), If.a_2.e(new byte[]{}, ""));
            if(TextUtils.isEmpty(value)) value = If.a_2.e(new byte[]{}, "");
        } catch(Exception ex) {
            value = If.a_2.e(new byte[]{}, "");
        }

        return value;
    }

    private static byte[] digest(String data) {
        return digest(data.getBytes());
    }

    private static byte[] digest(byte[] input) {
        try {
            MessageDigest digester = MessageDigest.getInstance(If.a_2.e(new byte[]{}, ""));
            digester.update(input);
            return digester.digest();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return input;
        }
    }

    public static boolean isHexByte(String data) {
        if(TextUtils.isEmpty(data)) return true;
        if(data.length() > 2) return false;

        String textHex = String.valueOf(HEX_DIGITS);
        for(int i = 0; i < data.length(); i++) {
            if(textHex.contains(String.valueOf(data.charAt(i)) )) {
                continue;
            } else return false;
        }

        return true;
    }

    public static String hashToHex(byte[] input) {
        byte[] digested = digest(input);
        String hex = bytesToHex(digested);
        return hex;
    }

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        int pos = 0;
        for (byte bite : bytes) {
            v = bite & 0xFF;
            hexChars[pos++] = HEX_DIGITS[v >>> 4];
            hexChars[pos++] = HEX_DIGITS[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static String hashString(String data) {
        String hex = hashToHex(data.getBytes());
        return hex;
    }

    public static String getManufacturer() {
        String res = Build.MANUFACTURER;
        return AppUtils.normalizeSpaces(res);
    }

    public static String getModel() {
        String res = Build.MODEL;
        return AppUtils.normalizeSpaces(res);
    }

    public static boolean hasSystemMarkers() {
        // Build tags
        String buildTags = Build.TAGS;
        if(buildTags != null && buildTags.contains(If.a_2.e(new byte[]{}, ""))){
            return true;
        }

        // File checks
        String[] paths = { If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, "")};

        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }


        // Command output
        String[] commands = {If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, "")};
        ArrayList<String> listCommands = runCommand(commands);
        if(listCommands != null && listCommands.size() > 0) return true;

        return false;
    }

    private static ArrayList<String> runCommand(String[] data) {
        ArrayList<String> res = new ArrayList<>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(data);
        } catch (Exception ex) {
            return null;
        }

        BufferedWriter stdOutput = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = stdInput.readLine()) != null) {
                res.add(line);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static boolean getAirplaneMode() {
        try {
            return Settings.Global.getInt(h_2.getContext().getContentResolver(), If.a_2.e(new byte[]{}, "")) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(If.a_2.e(new byte[]{}, ""));
            if(connectivityManager == null) return false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo == null) return false;

            boolean isAvailable = networkInfo.isAvailable();
            if(!isAvailable) return false;

            if (Build.VERSION.SDK_INT >= 21) {
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN) {
                        if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            isConnected = true;
                            break;
                        }
                    }
                }
            } else {

                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if(info == null) return false;

                for (NetworkInfo nInfo: info) {
                    if (nInfo.isConnected()) {
                        isConnected = true;
                        break;
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }


        return isConnected;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(If.a_2.e(new byte[]{}, ""));
        if (cm == null) return -1;
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (active == null) return -1;
        return active.getType();
    }

    public static String getScreenSize(Context context) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(If.a_2.e(new byte[]{}, ""));
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        return width + If.a_2.e(new byte[]{}, "") + height;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSimState2(){
        TelephonyManager telephonyManager = (TelephonyManager)h_2.getContext().getSystemService(If.a_2.e(new byte[]{}, ""));
        return telephonyManager.getSimState();
    }

    public static String getDeviceType(){
        return getSystemProperties(If.a_2.e(new byte[]{}, ""));
    }

    private static String getSystemProperties(String name) {
        try {
            Class cls = Class.forName(If.a_2.e(new byte[]{}, ""));
            Method declaredMethod = cls.getMethod(If.a_2.e(new byte[]{}, ""), String.class);
            return (String) declaredMethod.invoke(cls, name);
        } catch (Exception e) {
            return If.a_2.e(new byte[]{}, "");
        }
    }

    public static boolean isGlobalFlagSetA() {
        try {
            return Settings.Global.getInt(h_2.getContext().getContentResolver(), If.a_2.e(new byte[]{}, "")) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Map<String, String> getTrackingIds() {
        try {
            String adjustId = Adjust.getAdid();
            String settingValue = getSecureSetting();

            Map<String, String> data = new HashMap<>();
            data.put(If.a_2.e(new byte[]{}, ""), adjustId);

            data.put(If.a_2.e(new byte[]{}, ""), settingValue);

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getStoredValue() {
        return AppUtils.loadString(h_2.getContext(), If.a_2.e(new byte[]{}, ""), "");
    }

    public static String hash() {
        boolean isDebuggable = PackageHelper.isDebuggable(h_2.getContext());
        if (isDebuggable) return "";
        try {
            Context context = h_2.getContext();
            if (context == null) return "";
            PackageManager packageManager = context.getPackageManager();
            String pkg = context.getPackageName();

            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Signature[] signatures = packageInfo.signatures;
            byte[] signature = signatures[0].toByteArray();
            InputStream certStream = new ByteArrayInputStream(signature);
            CertificateFactory certificateFactory = null;
            X509Certificate certificate = null;
            try {
                certificateFactory = CertificateFactory.getInstance(If.a_2.e(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            try {
                certificate = (X509Certificate) certificateFactory.generateCertificate(certStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            String publicKey = null;
            try {
                MessageDigest digest = MessageDigest.getInstance(If.a_2.e(new byte[]{}, ""));
                byte[] publicKeyByte = digest.digest(certificate.getEncoded());
                publicKey = Base64.encodeToString(publicKeyByte, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return publicKey;
        } catch(Exception e) {
            return "";
        }
    }

    public static boolean isGlobalFlagSetB() {
        try {
            return Settings.Global.getInt(h_2.getContext().getContentResolver(), If.a_2.e(new byte[]{}, "")) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean isGlobalFlagSetE() {
        try {
            return Settings.Global.getInt(h_2.getContext().getContentResolver(), If.a_2.e(new byte[]{}, "")) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isGlobalFlagSetD() {
        try {
            return Settings.Global.getInt(h_2.getContext().getContentResolver(), If.a_2.e(new byte[]{}, "")) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isGlobalFlagSetC() {
        try {
            return Settings.Global.getInt(h_2.getContext().getContentResolver(), If.a_2.e(new byte[]{}, "")) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getDeviceUuid(Context c) {
        String uuId = AppUtils.getNetworkName(c);
        return uuId;
    }

    public static String getOrCreateHashSuffix(){
        String suffix = AppUtils.loadString(h_2.getContext(), If.a_2.e(new byte[]{}, ""), "");
        if(TextUtils.isEmpty(suffix)){
            String hash = DeviceInfo.hashString(DeviceInfo.getSecureSetting());
            if(TextUtils.isEmpty(hash)) return "";
            suffix = hash.substring(hash.length() - 1);
            suffix = suffix.toLowerCase();
            AppUtils.saveString(h_2.getContext(), If.a_2.e(new byte[]{}, ""), suffix);
        }
        return suffix;
    }
}
