/*
 * Sends error and debug lines to Logcat only while MyApplication.debugMode is true.
 */
package cd.ddhdXinyongdai.util;

import android.util.Log;

import cd.ddhdXinyongdai.application.MyApplication;

/**
 * 日志，只在 MyApplication.debugMode 打开时输出
 */
public class LogUtil {

    public static void logError(String tag, String msg) {
        if (MyApplication.debugMode) {
            // String.valueOf prints a null msg as "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        if (MyApplication.debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String msg) {
        // Messages without a tag go under "CDDHD".
        logDebug("CDDHD", msg);
    }
}
