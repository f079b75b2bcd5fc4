package opensource.jpinyin;

/**
 * Replacement for the older jpinyin package name: the pinyin formats the app uses, each handing on to
 * com.github.stuxuhai.jpinyin.PinyinFormat.
 */
public enum PinyinFormat {
    WITH_TONE_MARK(com.github.stuxuhai.jpinyin.PinyinFormat.WITH_TONE_MARK),
    WITHOUT_TONE(com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE);

    final com.github.stuxuhai.jpinyin.PinyinFormat format;

    PinyinFormat(com.github.stuxuhai.jpinyin.PinyinFormat format) {
        this.format = format;
    }
}
