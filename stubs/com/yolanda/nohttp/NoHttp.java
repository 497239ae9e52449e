// Stand-in for the NoHttp library entry point: keeps the app context, default timeouts, makes requests and queues.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    private static Context context;

    public static void initialize(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    public static int getConnectTimeout() {
        return 10000;
    }

    public static int getReadTimeout() {
        return 10000;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
