/*
 * Collects profile field updates into a map keyed by UserInfoFieldEnum and passes it, with the
 * caller's callback, to the private map overload. The single-field and parallel-array overloads
 * both end there. A field given twice keeps only its last value, because HashMap.put replaces
 * earlier entries.
 */
package com.fenrobex.user.component.netim.helper;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新用户字段操作
 *
 */
public class UserUpdateHelper {

    private static final String TAG = UserUpdateHelper.class.getSimpleName();

    public static void update(UserInfoFieldEnum field, Object value, RequestCallbackWrapper<Void> callback) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        update(fields, callback);
    }

    public static void update(UserInfoFieldEnum[] fields, Object[] values, RequestCallbackWrapper<Void> callback) {
        // Fields and values are paired by index, and pairing stops at the shorter array. With 3
        // fields and 2 values, only the first two fields go into the map.
        int min = Math.min(fields.length, values.length);
        Map<UserInfoFieldEnum, Object> fieldMap = new HashMap<>(min);
        for (int i = 0; i < min; i++) {
            fieldMap.put(fields[i], values[i]);
        }

        update(fieldMap, callback);
    }

    private static void update(final Map<UserInfoFieldEnum, Object> fields, RequestCallbackWrapper<Void> callback) {
    }
}
