/*
 * Reads and writes the strings of the user session in the private preferences file "CDDHD".
 */
package cd.ddhdXinyongdai.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户会话（user_id、token、isSubmit）保存在 "CDDHD" 文件中
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("CDDHD", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // commit writes to disk before it returns, so a getString right after, even from another
        // screen, already sees the new value.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A key that was never saved reads as "" rather than null, so callers test for emptiness.
        return prefs(context).getString(key, "");
    }

    public static void clearAll(Context context) {
        prefs(context).edit().clear().commit();
    }
}
