/*
 * Static helpers that ask the system connectivity and Wi-Fi services for the active network,
 * connection state and current SSID, and open the system Wi-Fi screen. isNetworkConnected and
 * getWifiName catch failures and return false or the empty string. getActiveNetworkInfo2 has no
 * such guard.
 */
package app.codec;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public final class NetworkUtils {
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, so callers must check before use.
        return connectivityManager.getActiveNetworkInfo();
    }

    public static String getWifiName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            // fails without Wi-Fi network info, which yields the empty name
            networkInfo.getExtraInfo();
            String wifiSsid = wifiInfo.getSSID();

            // getSSID returns a UTF-8 name wrapped in double quotes, and the quotes are returned
            // unchanged.
            return wifiSsid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isOnWifi(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // isNetworkConnected runs first, so a null active network short-circuits before getType is
        // called.
        return isNetworkConnected(context) && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo networkInfo = getActiveNetworkInfo2(context);
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    public static void openWifiSettings(Context context) {
        try {
            // The Wi-Fi panel action exists only from Android 10 (Q), so older releases open the
            // full Wi-Fi settings screen instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.startActivity(new Intent(Settings.Panel.ACTION_WIFI));
            } else {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        } catch (Exception e) {

        }
    }

}
