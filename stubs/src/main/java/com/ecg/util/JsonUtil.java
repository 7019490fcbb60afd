/* Stand-in for the ECG vendor's JSON helper (com.ecg, not served). */
package com.ecg.util;

import com.google.gson.Gson;

public class JsonUtil {
    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
