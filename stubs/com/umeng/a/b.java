// Stand-in for the renamed Umeng analytics agent: a(ctx, id) is an event, b(ctx) a resume, a(ctx) a pause.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class b {

    public static void a(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void b(Context context) {
        Log.i("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }
}
