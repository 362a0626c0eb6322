package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(If.a_2.e(new byte[]{}, ""));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected();
    }

    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(If.a_2.e(new byte[]{}, ""));
        if(wifiManager.isWifiEnabled()){
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            String ipString = (ip & 0xff) + If.a_2.e(new byte[]{}, "") + (ip >> 8 & 0xff)
                    + If.a_2.e(new byte[]{}, "") + (ip >> 16 & 0xff) + If.a_2.e(new byte[]{}, "")
                    + (ip >> 24 & 0xff);
            return ipString;
        } else {
            return null;
        }
    }

    public static boolean isWifiConnected(Context ctx){
        ConnectivityManager connectivityManager=(ConnectivityManager)ctx.getSystemService(If.a_2.e(new byte[]{}, ""));
        NetworkInfo activeNetwork=connectivityManager.getActiveNetworkInfo();
        return(activeNetwork!=null&&activeNetwork.getType()==ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isIPv4Address(String input){
        if (!input.contains(If.a_2.e(new byte[]{}, "")) && input.contains(If.a_2.e(new byte[]{}, ""))) {
            return input.split(If.a_2.e(new byte[]{}, "")).length == 4;
        }
        return false;
    }

    public static String getLocalIpAddress(){
        try {
            for (java.util.Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();){
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (java.util.Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();){
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && isIPv4Address(inetAddress.getHostAddress())){
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex){
            ex.printStackTrace();
        }
        return null;
    }

}
