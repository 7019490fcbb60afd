/*
 * Converts between objects and JSON text with one shared Gson instance, turning blank or malformed
 * input into null instead of an exception.
 */
package com.fenrobex.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Bean and JSON text conversion through Gson.
 */
public class JSONUtil {

    /**
     * One Gson is shared by all callers; Gson instances can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    private JSONUtil() {
    }

    public static String beanToJSONString(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * null for empty text or text that is not valid JSON for the class.
     */
    public static <T> T jsonStringToBean(String json, Class<T> clazz) {
        if (CheckUtil.isEmpty(json)) {
            return null;
        }
        try {
            // Only JsonSyntaxException is caught; any other exception thrown by fromJson reaches
            // the caller.
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
