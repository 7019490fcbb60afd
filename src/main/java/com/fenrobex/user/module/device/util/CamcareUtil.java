/*
 * Holds shared constants and small helpers for a Bluetooth device link: broadcast action and extra
 * names, device-name filters, a numbered connection state, and per-patient stored values. The
 * state and the last stored date go through SharedUtil under keys that end with
 * GlobeConfig.getPatientId(), so each patient reads and writes separate entries. formatRecordDate
 * builds a lowercase hex command from a date string by joining a fixed prefix, one integer2Hex
 * byte each for the year offset from 2000, the month and the day, and a fixed suffix.
 */
package com.fenrobex.user.module.device.util;

import android.util.TypedValue;
import android.widget.TextView;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;

public class CamcareUtil {

    public static final int DATA_YEAR = 8;
    public static final int DATA_MONTH = 10;
    public static final int DATA_DATE = 12;
    public static final int DATA_HOUR = 14;
    public static final int DATA_MINUTE = 16;
    public static final int DATA_VALUE = 20;

    public static final int DATA_NORMALLENGTH = 26;

    //血糖单位
    public static final int CAMCARE_UNIT = 2;
    public static final int CAMCARE_GLUID = 177;
    public static final int SUGARSOURCE_TYPE = 5;//采血位置

    //蓝牙服务返回action
    public static final String ACTION_GATT_CONNECTED = "com.doctor.user.bluetooth.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.doctor.user.bluetooth.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.doctor.user.bluetooth.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.doctor.user.bluetooth.ACTION_DATA_AVAILABLE";
    public static final String ACTION_DATA_UPLOADED = "com.fenrobex.user.bluetooth.ACTION_DATA_UPLOADED";
    public static final String ACTION_DATA_UPLOAD_FAILED = "com.fenrobex.user.bluetooth.ACTION_DATA_UPLOAD_FAILED";
    public static final String ACTION_ANALYSIS_NULL = "com.fenrobex.user.bluetooth.ACTION_ANALYSIS_NULL";
    public static final String ACTION_ORDER_ERROR = "com.fenrobex.user.bluetooth.ACTION_ORDER_ERROR";
    public final static String EXTRA_DATA = "com.doctor.user.bluetooth.EXTRA_DATA";

    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_NAME_KEY1 = "peripheral";
    public static final String DEVICE_NAME_KEY2 = "glucose meter";
    public static final String DEVICE_UUID_KEY = "fff7";

    public static final String DATA_END = "0344ff";
    /**
     * Together with DATESUFFIX this wraps the date bytes in formatRecordDate; letter case here
     * does not matter because that method lowercases its result.
     */
    public static final String DATEPREFIX = "8621";
    public static final String DATESUFFIX = "ff";
    /**
     * Key stems only; the current patient id is appended on every read and write, so changing
     * patient changes which stored value is seen.
     */
    private static final String CAMCARESTATE = "camcarestate";
    private static final String CAMCAREDATE = "camcaredate";

    /**
     * 设备状态
     */
    public final static int STATE_DISCONNECTED = 1;
    public final static int STATE_CONNECTING = 2;
    public final static int STATE_CONNECTED = 3;
    public final static int STATE_UPLOADING = 4;
    public final static int STATE_UPLOADED = 5;
    public final static int STATE_UPLOAD_FAILED = 6;

    /**
     * Default returned by getCurrentState when nothing is stored; it lies outside the STATE_ range
     * 1 to 6, so callers can tell "never saved" from a real state.
     */
    public final static int NONE = 0;


    public static void saveCurrentState(int state) {
        SharedUtil.setInt(CAMCARESTATE + GlobeConfig.getPatientId(), state);
    }

    public static int getCurrentState() {
        return SharedUtil.getInt(CAMCARESTATE + GlobeConfig.getPatientId(), NONE);
    }

    public static void saveCamcareDate(String date) {
        SharedUtil.setString(CAMCAREDATE + GlobeConfig.getPatientId(), date);
    }

    public static String getLastCamcareDate() {
        return SharedUtil.getString(CAMCAREDATE + GlobeConfig.getPatientId(), "2000-01-01");
    }

    /**
     * The size is applied in scaled pixels (sp), so the fontPx value is treated as sp and still
     * follows the user's font-scale setting.
     */
    public static void showText(String text, int fontPx, TextView textView) {
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontPx);
    }

    /**
     * 格式化得到命令
     */
    public static String formatRecordDate(String recordDate) {
        StringBuilder sb = new StringBuilder();
        sb.append(DATEPREFIX);
        // The array is read as year, zero-based month and day at indexes 0 to 2, as the inline
        // comments state; if parsing gives null the date bytes are skipped and the command is just
        // 8621ff.
        int[] date = TimeUtil.getInstance().getTimeCalendarType(recordDate, null);
        if (date != null) {
            // For an array {2031, 11, 31}: 31 gives 1F, 11 + 1 gives 0C, 31 gives 1F, so the
            // command becomes 86211f0c1fff after lowercasing.
            sb.append(integer2Hex(date[0] - 2000));//年取两位
            sb.append(integer2Hex(date[1] + 1)); //月份从0开始
            sb.append(integer2Hex(date[2]));
        }

        sb.append(DATESUFFIX);
        String result = sb.toString();
        sb.setLength(0);
        MyUtil.showLog(" 日期   " + recordDate + " 命令串   " + result);
        return result.toLowerCase();
    }

    //转为两位十六进制字符串，去掉格式中的空格
    public static String integer2Hex(int value) {
        // %02X pads to at least two uppercase hex digits (5 gives 05, 255 gives FF); values above
        // 255 produce more digits, and the trailing space in the pattern is stripped below.
        String appendStr = String.format("%02X ", value);
        if (appendStr.contains(" ")) {
            appendStr = appendStr.replace(" ", "");
        }
        return appendStr;
    }
}
