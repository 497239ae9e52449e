/*
 * Builds the display options the image loader uses for photos and for loan scheme pictures.
 */
package cd.ddhdXinyongdai.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options of the image loader used across the screens.
 */
public class ImageOptions {

    // Photos and thumbnails: cached, RGB_565, scaled to the view.
    public static DisplayImageOptions photo() {
        // RGB_565 takes two bytes per pixel and has no alpha, half the size of ARGB_8888, and
        // EXACTLY scales the decoded image down to the target view's size.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    // A loan scheme picture: cached, full colour, EXIF orientation applied.
    public static DisplayImageOptions schemePicture() {
        // With no bitmapConfig set, the library's default full-colour config is used, and
        // considerExifParams rotates the picture as its EXIF orientation says.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }
}
