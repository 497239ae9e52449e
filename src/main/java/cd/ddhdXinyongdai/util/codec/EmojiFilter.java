/*
 * Tests each UTF-16 unit of a string against a set of kept ranges and reports or drops the units
 * outside them. removeEmoji calls containsEmoji first, so a string with nothing to drop comes back
 * unchanged, and a filtered copy is built only otherwise.
 */
package cd.ddhdXinyongdai.util.codec;

import android.text.TextUtils;
import android.util.Log;

/**
 * 过滤emoji等非文字字符
 */
public class EmojiFilter {

    /**
     * 检测是否含有emoji或其他非文字字符
     * @return 一旦含有就返回true
     */
    public static boolean containsEmoji(String source) {
        // Null and empty input both return false.
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (isEmojiChar(codePoint)) {
                // 确认有表情字符
                return true;
            }
        }

        return false;
    }

    private static boolean isEmojiChar(char str) {

        // A unit is kept if it is 0x0, tab, LF or CR, or lies in 0x20 to 0xD7FF or 0xE000 to
        // 0xFFFD; surrogates 0xD800 to 0xDFFF fail, so both halves of an emoji pair are flagged.
        return !((str == 0x0) ||
                (str == 0x9) ||
                (str == 0xA) ||
                (str == 0xD) ||
                ((str >= 0x20) && (str <= 0xD7FF)) ||
                ((str >= 0xE000) && (str <= 0xFFFD)) ||
                ((str >= 0x10000) && (str <= 0x10FFFF)));
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String removeEmoji(String source) {

        // Null or empty input skips this branch and is returned as is, so null gives null.
        if (containsEmoji(source)) {
            Log.e("jj","字符串中含有emoji表情");
            int len = source.length();
            StringBuilder buf = null;

            for (int i = 0; i < len; i++){
                char codePoint = source.charAt(i);

                if (!isEmojiChar(codePoint)) {
                    if (buf == null) {
                        buf = new StringBuilder(source.length());
                    }

                    buf.append(codePoint);
                }
            }

            // buf stays null when every unit is flagged, as with a lone emoji pair, giving "".
            if (buf == null) {
                return "";
            } else {
                return buf.toString();
            }
        }

        return source;
    }

}
