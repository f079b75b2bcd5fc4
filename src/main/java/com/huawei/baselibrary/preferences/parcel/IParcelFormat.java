package com.huawei.baselibrary.preferences.parcel;

import android.support.annotation.NonNull;

/**
 * Turns objects into text for the preferences and back.
 */
public interface IParcelFormat {

    String string(@NonNull Object object);

    <T> T object(String content, @NonNull Class<T> clazz);
}
