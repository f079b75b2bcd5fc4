/*
 * Static string helpers: splitting on ASCII or full-width commas, stripping punctuation and
 * whitespace, and pattern checks for emoji, e-mail and phone numbers. Every method accepts null
 * and returns an empty or false result for it.
 */
package com.huawei.readandwrite.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splitting comma lists and checking user input.
 */
public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Eleven digits in all: a leading 1, a second digit from 3 to 9, then nine more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtil() {
    }

    /**
     * "a,b, c" → [a, b, c]（中英文逗号，去空白，略去空项）
     */
    public static ArrayList<String> getArraylist(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        // Example: "a,,b ， c" splits into "a", "", "b ", " c", which gives [a, b, c] after
        // trimming.
        for (String item : text.split("[,，]")) {
            String value = item.trim();
            if (!value.isEmpty()) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * 测试组的题型串 "1,2,12" → ["1", "2", "12"]
     */
    public static List<String> getArraylistNew(String types) {
        return getArraylist(types);
    }

    /**
     * 去掉标点、符号和空白（语音识别结果与答案比较前）
     */
    public static String replaceChar(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Walks the text by code point so a surrogate pair is tested as one character. A match is
        // anything outside the Basic Multilingual Plane, the Miscellaneous Symbols and Dingbats
        // blocks (U+2600 to U+27BF), variation selector 16, or the zero-width joiner.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || codePoint == 0xFE0F || codePoint == 0x200D) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * 11 位手机号
     */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
