/*
 * Formats a byte count given as text as megabytes with one decimal place; null or unparsable text
 * shows 0.0M, and "1572864" gives 1.5M.
 */
package com.huawei.readandwrite.utils;

import java.util.Locale;

/**
 * Sizes for display.
 */
public class UnitUtil {

    private UnitUtil() {
    }

    /**
     * 字节数 → "12.3M"
     */
    public static String getFileSizeForM(String bytes) {
        double size;
        try {
            size = Double.parseDouble(bytes);
        } catch (Exception e) {
            size = 0;
        }
        return String.format(Locale.CHINA, "%.1fM", size / 1024 / 1024);
    }
}
