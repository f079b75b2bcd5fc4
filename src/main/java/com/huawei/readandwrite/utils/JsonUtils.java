/*
 * Turns JSON text into a string map or a string list through Gson and never returns null: empty
 * input, text that fails to parse, or a document that is just null all fall back to a new empty
 * collection.
 */
package com.huawei.readandwrite.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.baselibrary.Utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the small JSON texts of a paper: guide texts ({"0":"…","1":"…"}) and row lists (["…"]).
 * Empty or broken JSON gives an empty result.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    public static Map<String, String> getMaps(String json) {
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // LinkedHashMap keeps keys in document order, so "0", "1" and so on come back in
                // the order written; a nested object or array as a value makes Gson throw, and the
                // map stays null.
                map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.e("getMaps: " + e.getMessage());
            }
        }
        return map == null ? new LinkedHashMap<String, String>() : map;
    }

    public static List<String> getStringList(String json) {
        List<String> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // A JSON object instead of an array, or elements that are objects, throw here; the
                // error is logged and the empty list is returned.
                list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.e("getStringList: " + e.getMessage());
            }
        }
        return list == null ? new ArrayList<String>() : list;
    }
}
