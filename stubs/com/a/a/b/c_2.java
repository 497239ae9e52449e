// Stand-in for the renamed image loader's DisplayImageOptions (and its Builder a_2) over Universal Image Loader.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 extends DisplayImageOptions.Builder {

        public a_2 a(Bitmap.Config config) {
            bitmapConfig(config);
            return this;
        }

        public c_2 a() {
            return new c_2(build());
        }
    }
}
