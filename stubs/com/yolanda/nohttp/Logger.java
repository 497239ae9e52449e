// Stand-in for NoHttp's Logger: the tag and switch for the request log lines the queue writes.
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {

    private static String tag = "NoHttp";
    private static boolean debug;

    public static void setTag(String t) {
        tag = t;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
