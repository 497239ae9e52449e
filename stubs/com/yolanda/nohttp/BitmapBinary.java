// Stand-in for NoHttp's BitmapBinary: a bitmap sent as a JPEG file part of a multipart form.
package com.yolanda.nohttp;

import android.graphics.Bitmap;

public class BitmapBinary {

    private final Bitmap bitmap;
    private final String fileName;

    public BitmapBinary(Bitmap bitmap, String fileName) {
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFileName() {
        return fileName;
    }
}
