/*
 * Static state shared by the picker screens: the selected paths and a per-path thumbnail cache.
 * thumbnail first decodes only the image bounds, picks a sample size from them, then decodes the
 * scaled bitmap.
 */
package cd.ddhdXinyongdai.custview.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相册选图的共享状态：已选图片路径与缩略图缓存
 */
public class ImageSelection {

    // ImageGridActivity 中已选的图片路径（按选择顺序）
    public static ArrayList<String> pictureStore = new ArrayList<String>();
    // 相册缩略图，按路径缓存
    public static HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

    // 取缩略图：短边采样到不小于 size 像素
    public static Bitmap thumbnail(String path, int size) {
        Bitmap bitmap = imageCache.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A 4000×3000 photo with size 360: the shorter side 3000 / 360 = 8, so it decodes near
            // 500×375. Images smaller than size use 1. size must be above zero.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Failed decodes are not cached, so they are tried again on the next call.
            if (bitmap != null) {
                imageCache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
