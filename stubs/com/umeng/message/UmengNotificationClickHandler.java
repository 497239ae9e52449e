// Stand-in for the Umeng push click handler: hears a tapped notification that carries a custom action.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotificationClickHandler {

    public abstract void dealWithCustomAction(Context context, UMessage msg);
}
