// Stands in for SwipeRecyclerView's resource helper.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class d {
    public static Drawable a(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
