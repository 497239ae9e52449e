// Stand-in for the renamed image loader's ImageSize: hands on to Universal Image Loader's.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class e extends ImageSize {

    public e(int width, int height) {
        super(width, height);
    }
}
