// Stand-in for xUtils' BitmapUtils: the app only constructs it (images go through the image loader).
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }
}
