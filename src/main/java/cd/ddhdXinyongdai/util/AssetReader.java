/*
 * Reads a whole file from the app's assets into a String.
 */
package cd.ddhdXinyongdai.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的文本文件
 */
public class AssetReader {

    public static String readAssetAsString(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // All bytes are gathered first and decoded once, so a UTF-8 character split across two
            // 4096-byte reads still comes out whole.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives "" instead of an exception, so callers receive
            // an empty string to parse.
            return "";
        }
    }
}
