/*
 * Reads and writes string settings and boolean flags in the private preferences file "settings",
 * committing each write at once.
 */
package cd.ddhdXinyongdai.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置（手势密码 gesture_key 等），NetworkUtils 的读写也经过这里
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        // A missing key reads as "".
        return prefs(context).getString(key, "");
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void setValue(Context context, String key, String value) {
        // Same as putValue.
        putValue(context, key, value);
    }

    public static void removeValue(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }

    // 记下一个标志，例如 "on_destory"（用户已退出登录）
    public static void setFlag(Context context, String key) {
        // The flag is stored as boolean true and is cleared only by removing the key.
        prefs(context).edit().putBoolean(key, true).commit();
    }
}
