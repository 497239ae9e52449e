// Stand-in for an image loading helper's default display options, over Universal Image Loader.
package com.image.loader.options;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DefaultImageOptions {

    // Used for the same loan scheme picture as the renamed loader's preset b().
    public static DisplayImageOptions build() {
        return com.a.a.c.a_2.b();
    }
}
