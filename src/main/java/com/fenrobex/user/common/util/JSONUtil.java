/*
 * Wraps one shared Gson instance for object-to-JSON conversions and builds org.json arrays from
 * beans. Parse failures are logged and turned into null, never thrown. updateDict writes a list as
 * JSON text to the file named by the code under DataModule.getDictFilePath().
 */
package com.fenrobex.user.common.util;

import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.FileUtil;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Locale;

/**
 * JSON conversions with Gson, and the local dictionary files (a JSON array in
 * "&lt;files dir&gt;/&lt;code&gt;.dic", read back by DataModule.loadDict).
 */
public class JSONUtil {

    /**
     * Gson keeps no per-call state, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String fromListToJsonString(java.util.List<?> list) {
        return beanToJSONString(list);
    }

    public static String beanToJSONString(Object bean) {
        if (bean == null) {
            // null gives null, not the text "null".
            return null;
        }
        return GSON.toJson(bean);
    }

    /**
     * The bean read from the JSON text, or null when the text does not hold one.
     */
    public static <T> T jsonStringToBean(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            MyUtil.showLog("JSONUtil.jsonStringToBean", String.valueOf(e));
            return null;
        }
    }

    /**
     * A JSON array of the elements of a collection, or of the single value otherwise; strings and
     * numbers go in as they are, beans as JSON objects.
     */
    public static JSONArray beanToJSONArray(Object bean) {
        JSONArray array = new JSONArray();
        if (bean == null) {
            return array;
        }
        // A Map is not a Collection, so it goes in as a single element.
        if (bean instanceof Collection) {
            for (Object item : (Collection<?>) bean) {
                array.put(toJsonValue(item));
            }
        } else {
            array.put(toJsonValue(bean));
        }
        return array;
    }

    private static Object toJsonValue(Object item) {
        if (item == null || item instanceof String || item instanceof Number || item instanceof Boolean) {
            // JSONObject.NULL keeps a slot for a null element, so array positions match the
            // collection.
            return item == null ? JSONObject.NULL : item;
        }
        try {
            // A bean becomes a JSONObject through its Gson text. When that text is not an object,
            // for example a nested list that gives "[...]", the constructor throws and the element
            // goes in as the JSON string.
            return new JSONObject(GSON.toJson(item));
        } catch (Exception e) {
            return GSON.toJson(item);
        }
    }

    /**
     * Replaces the dictionary file of the code with the list. Returns whether it was written.
     */
    public static boolean updateDict(java.util.List<?> list, String code) {
        if (list == null || code == null) {
            return false;
        }
        // For example, code "sex" gives "<dir>/sex.dic", and an empty list writes "[]". The result
        // is what FileUtil.writeFile reports.
        String path = String.format(Locale.CHINESE, "%s/%s.%s", DataModule.getDictFilePath(), code, "dic");
        return FileUtil.writeFile(path, GSON.toJson(list));
    }
}
