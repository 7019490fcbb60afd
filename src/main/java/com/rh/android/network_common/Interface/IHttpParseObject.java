/*
 * When a bean sets a parser, BaseManagment uses it in preference to its own fastjson or Gson
 * parsing.
 */
package com.rh.android.network_common.Interface;

/**
 * Turns the text of a reply into the object handed to the callback.
 */
public interface IHttpParseObject {

    Object parseObject(String response, Class<?> responseClazz);
}
