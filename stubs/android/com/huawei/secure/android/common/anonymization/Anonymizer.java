package com.huawei.secure.android.common.anonymization;

/**
 * Stand-in for the secure library's anonymizer: masks personal data before it is logged.
 */
public final class Anonymizer {

    private Anonymizer() {
    }

    /**
     * Keeps the first character of a name: "张三丰" → "张**".
     */
    public static String maskName(String name) {
        if (name == null || name.length() <= 1) {
            return name;
        }
        return name.charAt(0) + stars(name.length() - 1);
    }

    /**
     * Keeps the first three and last four digits: "13812345678" → "138****5678"; shorter
     * numbers keep only their last character.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return phone;
        }
        if (phone.length() >= 8) {
            return phone.substring(0, 3) + stars(phone.length() - 7) + phone.substring(phone.length() - 4);
        }
        return stars(phone.length() - 1) + phone.charAt(phone.length() - 1);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
