package opensource.jpinyin;

import com.github.stuxuhai.jpinyin.PinyinException;

/**
 * Replacement for the older jpinyin package name: hands on to com.github.stuxuhai.jpinyin.PinyinHelper
 * and rethrows its checked PinyinException unchecked, as the callers catch none.
 */
public final class PinyinHelper {

    private PinyinHelper() {
    }

    /**
     * Each Chinese character (or dictionary word) becomes its pinyin, separator between syllables;
     * other characters pass through.
     */
    public static String convertToPinyinString(String str, String separator, PinyinFormat pinyinFormat) {
        try {
            return com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(str, separator, pinyinFormat.format);
        } catch (PinyinException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
