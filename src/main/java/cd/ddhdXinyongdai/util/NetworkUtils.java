/*
 * Small device helpers: connectivity, screen size, app version and the millisecond clock. Its
 * preference methods write through PreferenceUtils to the "settings" file, not to the "CDDHD"
 * session file of SharedPrefs.
 */
package cd.ddhdXinyongdai.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * 网络、设备与时间的小工具；偏好的读写交给 PreferenceUtils（同一个存储）
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null and so false; a network that is only connecting also counts
        // as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    // 屏幕宽高（像素）
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, then height, both in the current orientation.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives "" when the app's own package info can't be found.
            return "";
        }
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    // 以时间命名的文件名
    public static long getTimestamp() {
        // getTimestamp and generateFileName return the same milliseconds as currentTimestamp; the
        // caller turns the number into a name.
        return currentTimestamp();
    }

    public static long generateFileName() {
        return currentTimestamp();
    }

    public static void saveString(Context context, String key, String value) {
        PreferenceUtils.putValue(context, key, value);
    }

    public static void saveValue(Context context, String key) {
        // Stores boolean true, not a string, so the key must be read with getBoolean; getValue's
        // getString would throw ClassCastException on it.
        PreferenceUtils.setFlag(context, key);
    }

    public static void removeValue(Context context, String key) {
        PreferenceUtils.removeValue(context, key);
    }

    public static void removePreference(Context context, String key) {
        // Same as removeValue.
        PreferenceUtils.removeValue(context, key);
    }
}
