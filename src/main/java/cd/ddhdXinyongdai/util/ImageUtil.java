/*
 * Turns a picture file into JPEG bytes small enough to send, and resolves gallery Uris to file
 * paths.
 */
package cd.ddhdXinyongdai.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * 图片路径与压缩
 */
public class ImageUtil {

    // 按 480x800 以内采样解码，再压成 JPEG（质量 80）
    public static byte[] compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both dimensions, divided by the next sample, stay at least 480
        // wide and 800 high. For 2000x3000, a sample of 2 gives 1000x1500, but 4 would give only
        // 750 high, so the sample stays 2.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // If the file can't be decoded, the bitmap is null and an empty array is returned.
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return out.toByteArray();
    }

    // 相册返回的 Uri 转成文件路径
    public static String getRealPathFromUri(Context context, Uri uri) {
        // A file Uri carries its path directly; other Uris are looked up in the MediaStore DATA
        // column, and null comes back when there is no cursor or no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
