// Stand-in for the Umeng push agent (an outside service): keeps the click handler a delivered click goes to.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    private static PushAgent instance;
    private boolean debugMode;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A tapped notification: one carrying a custom action goes to the click handler. */
    public void deliverNotificationClick(Context context, UMessage msg) {
        if (debugMode) {
            Log.d("PushAgent", "notification click, custom=" + msg.custom);
        }
        if (clickHandler != null && msg.custom != null) {
            clickHandler.dealWithCustomAction(context, msg);
        }
    }
}
