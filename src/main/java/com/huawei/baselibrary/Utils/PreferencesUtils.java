/*
 * Typed read and write helpers over the key-value store that editor() and spf() supply from the
 * superclass. Writes of int, boolean and String values use commit, whose result is ignored, while
 * remove and clear use apply, which does not wait for the write. Objects are stored as strings
 * made by the inherited iParcelFormat and read back through it.
 */
package com.huawei.baselibrary.Utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.baselibrary.preferences.FoundPreferences;

public class PreferencesUtils extends FoundPreferences {

    /**
     * 通过key移除数据
     *
     * @param key key
     */
    public void remove(String key) {
        editor().remove(key).apply();
    }

    // int
    public void saveInt(String key, int data) {
        editor().putInt(key, data).commit();
    }

    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0; the two-argument form tells them
        // apart.
        return spf().getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return spf().getInt(key, defValue);
    }

    // boolean
    public void saveBoolean(String key, boolean data) {
        editor().putBoolean(key, data).commit();
    }

    public boolean getBoolean(String key) {
        return spf().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return spf().getBoolean(key, defValue);
    }

    // String
    public void saveString(String key, String data) {
        editor().putString(key, data).commit();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, which getObject treats as no value.
        return spf().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return spf().getString(key, defValue);
    }

    public void saveObject(String key, Object object) {
        String info = iParcelFormat.string(object);
        // If the object converts to null or an empty string nothing is written, so any earlier
        // value under the key stays.
        if (!TextUtils.isEmpty(info)) {
            saveString(key, info);
        }
    }

    public <T> T getObject(String key, @NonNull Class<T> clazz) {
        String info = getString(key);
        if (!TextUtils.isEmpty(info)) {
            // Reached only when the key holds a non-empty string; otherwise null is returned.
            return iParcelFormat.object(info, clazz);
        }
        return null;
    }

    public void clear() {
        // Takes a fresh editor from spf() rather than editor() and removes every key in this
        // store.
        spf().edit().clear().apply();
    }
}
