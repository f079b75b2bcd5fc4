/*
 * Converts objects to and from JSON with one Gson instance and swallows any conversion error.
 */
package com.huawei.baselibrary.preferences.parcel;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

public class ParcelFormatImpl implements IParcelFormat {

    private Gson mGson;

    public ParcelFormatImpl() {
        mGson = new Gson();
    }

    @Override
    public String string(@NonNull Object object) {
        // Returned unchanged if serialization throws.
        String value = "";
        try {
            //进行转换
            value = mGson.toJson(object);
        } catch (Exception e) { //转换异常
        }
        return value;
    }

    @Override
    public <T> T object(String content, @NonNull Class<T> clazz) {
        // Stays null when parsing fails or when content is null.
        T result = null;
        try {
            result = mGson.fromJson(content, clazz);
        } catch (Exception e) {
            //内容解析异常
        }
        return result;
    }

}
