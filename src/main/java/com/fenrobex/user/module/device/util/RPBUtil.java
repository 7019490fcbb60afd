/*
 * Builds and parses the hex-string commands exchanged with a Bluetooth device whose name contains
 * BP. generateOrderByType maps an int to OrderType, appends three code bytes to the request prefix
 * and ends with a check code from generateCheckCode, which reads bytes through getHexBytes.
 * Incoming bytes are turned into an uppercase hex string by analysis; getDataFromOrder and
 * getBatteryFromOrder then recognise that string by its total length and leading header from
 * DataAnalysis and cut out payload bytes. Parsed results come back in a Bundle under the keys
 * type, data and data0 to data2, with type taken from ResponseType.
 */
package com.fenrobex.user.module.device.util;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;

import java.text.DecimalFormat;

public class RPBUtil {

    private static final String DEVICE_NAME = "RBP";
    private static final String DEVICE_NAME_BP = "BP";

    /**
     * Every request is this prefix plus three one-byte codes and a check code, 16 hex characters
     * in all, which matches the StringBuffer capacity in generateOrderByType.
     */
    public static final String CODE_REQUEST_PREFIX = "CC800203";//请求指令前缀
    //请求指令第一位
    public static final String CODE_REQUEST_FALG_MEASURE = "01";
    public static final String CODE_REQUEST_FALG_SEARCH = "04";//查找设备
    //请求指令第二位
    public static final String CODE_REQUEST_RESPONSE_SFALG_01 = "01";//手机APP连接成功指令
    public static final String CODE_REQUEST_RESPONSE_SFALG_02 = "02";//启动测量指令
    public static final String CODE_REQUEST_RESPONSE_SFALG_03 = "03";//停止测量指令
    public static final String CODE_REQUEST_RESPONSE_SFALG_04 = "04";//关机指令

    //请求指令第三位
    public static final String CODE_REQUEST_DATA_00 = "00";

    /**
     * The six-byte headers held in DataAnalysis and in ERROR_BASE all begin with this prefix.
     */
    public static final String CODE_RESPONSE_PREFIX = "AA8002";//返回指令前缀
    //返回指令第一位
    public static final String CODE_RESPONSE_FALG_SUCCESS_00 = "00";//操作成功
    public static final String CODE_RESPONSE_FALG_FAIL_01 = "01";//操作失败

    //返回指令第四位
    public static final String CODE_RESPONSE_LEN_MEASURE_03 = "03";//测量过程
    public static final String CODE_RESPONSE_LEN_MEASURE_08 = "08";//测量过程（传输数据）   脉压
    public static final String CODE_RESPONSE_LEN_MEASURE_0A = "0A";//USB 数据传输过程
    public static final String CODE_RESPONSE_LEN_MEASURE_0F = "0F";//USB 数据传输标识
    public static final String CODE_RESPONSE_LEN_MEASURE_04 = "04";//设备关机

    //返回字指令+第三位（参数）
    public static final String CODE_RESPONSE_SFALG_05 = "05";//测量过程中信号无效
    public static final String CODE_RESPONSE_SFALG_06 = "06";//设备处于充电状态
    public static final String CODE_RESPONSE_SFALG_07 = "07";//测量结果，USB 传出测量结果数据标识

    /**
     * 解析一条命令的返回体类型
     */
    public static enum ResponseType {
        /**
         * 标记不知道，其实也是错误的意思
         */
        RESPONSETYPE_NONE(0),
        /**
         * 标记为测量过程中
         */
        RESPONSETYPE_MEASURING(1),
        /**
         * 标记为测量结果
         */
        RESPONSETYPE_RESULT(2),
        /**
         * 标记为测量错误
         */
        RESPONSETYPE_ERROR(3);

        /**
         * The number written under the "type" key by getDataFromOrder; it equals each constant's
         * ordinal, so ordinal() and type give the same value.
         */
        int type;

        private ResponseType(int type) {
            this.type = type;
        }

        /**
         * 根据type的int值返回枚举类型，未知值返回null
         */
        public static ResponseType valueOf(int type) {
            // Code 0 also yields null rather than RESPONSETYPE_NONE, so callers must handle null
            // for it as well.
            switch (type) {
                case 1:
                    return RESPONSETYPE_MEASURING;
                case 2:
                    return RESPONSETYPE_RESULT;
                case 3:
                    return RESPONSETYPE_ERROR;
                default:
                    return null;
            }
        }
    }

    /**
     * 错误类型
     */
    public static enum ERROR {
        /**
         * 基础数据
         */
        ERROR_BASE("AA8002030107", "0"),
        /**
         * 测量错误
         */
        ERROR_MEASURE("测量错误", "01"),
        /**
         * 电池电量低
         */
        ERROR_LOWBATTERY("电池电量低", "07");

        String value;
        /**
         * Compared with the two hex characters after the header of an error response; value is the
         * text then stored under "data".
         */
        String type;

        private ERROR(String value, String type) {
            this.value = value;
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Each value is a length counted in hex characters, two per byte; prefix, where set, is the
     * header a response must start with to be recognised, e.g. 26 = 12-character header + 12
     * payload characters + 2 trailing.
     */
    private static enum DataAnalysis {
        /**
         * 测量中返回数据长度
         */
        DATA_MEASURE_12(12),
        /**
         * 结果返回数据长度
         */
        DATA_RESULT_10(10),
        /**
         * 错误返回数据长度
         */
        DATA_ERROR_02(2),
        /**
         * 电量数据长度
         */
        DATA_BATTERY_04(4),
        /**
         * 查询电量的数据字符串长度
         */
        SEARCH_BATTERY_LEN_18(18, "AA8002040404"),
        /**
         * 基础返回字符串长度
         */
        MEASURE_BASE_LEN_16(16),
        /**
         * 错误返回的字符串长度
         */
        MEASURE_ERROR_LEN_16(16, "AA8002030107"),
        /**
         * 测量中返回的字符串长度
         */
        MEASURE_DATA_LEN_26(26, "AA8002080105"),
        /**
         * 测量结果返回的字符串长度
         */
        MEASURE_RESULT_LEN_40(40, "AA80020F0106"),
        /**
         * 返回数据前缀长度
         */
        DATA_PREFIX_LEN_12(12);

        int value;
        String prefix;

        private DataAnalysis(int value) {
            this.value = value;
        }

        private DataAnalysis(int value, String prefix) {
            this.value = value;
            this.prefix = prefix;
        }
    }

    /**
     * 根据指令生成指令码 注：仅作用于量血压操作的指令生成
     *
     * @param type 指令类型的int值
     */
    public static String generateOrderByType(int type) {
        StringBuffer sb = new StringBuffer(16);
        sb.append(CODE_REQUEST_PREFIX);
        // Unknown codes become ORDER_CONNECT, so the default branch below is never taken and every
        // result carries all three code bytes.
        OrderType orderType = OrderType.valueOf(type);
        switch (orderType) {
            case ORDER_SEARCH_BATTERY:
                sb.append(CODE_REQUEST_FALG_SEARCH);
                sb.append(CODE_REQUEST_RESPONSE_SFALG_04);
                sb.append(CODE_REQUEST_DATA_00);
                break;
            case ORDER_MEASURE_START:
                sb.append(CODE_REQUEST_FALG_MEASURE);
                sb.append(CODE_REQUEST_RESPONSE_SFALG_02);
                sb.append(CODE_REQUEST_DATA_00);
                break;
            case ORDER_MEASURE_STOP:
                sb.append(CODE_REQUEST_FALG_MEASURE);
                sb.append(CODE_REQUEST_RESPONSE_SFALG_03);
                sb.append(CODE_REQUEST_DATA_00);
                break;
            case ORDER_SHUTDOWN:
                sb.append(CODE_REQUEST_FALG_MEASURE);
                sb.append(CODE_REQUEST_RESPONSE_SFALG_04);
                sb.append(CODE_REQUEST_DATA_00);
                break;
            case ORDER_CONNECT:
                sb.append(CODE_REQUEST_FALG_MEASURE);
                sb.append(CODE_REQUEST_RESPONSE_SFALG_01);
                sb.append(CODE_REQUEST_DATA_00);
                break;
            default:
                break;
        }
        // The check code is computed over the whole string including the prefix; for
        // ORDER_MEASURE_START the bytes are CC 80 02 03 01 02 00, the last two XOR to 2, so the
        // command is CC80020301020002.
        sb.append(generateCheckCode(sb.toString()));
        String result = sb.toString();
        MyUtil.showLog(" 命令 " + result);
        sb.setLength(0);
        return result;
    }


    /**
     * 指令类型
     */
    public enum OrderType {
        /**
         * 手机APP连接成功指令
         */
        ORDER_CONNECT,
        /**
         * 手机APP查找电池电量指令
         */
        ORDER_SEARCH_BATTERY,
        /**
         * 启动测量指令
         */
        ORDER_MEASURE_START,
        /**
         * 停止测量指令
         */
        ORDER_MEASURE_STOP,
        /**
         * 关机指令
         */
        ORDER_SHUTDOWN;

        /**
         * 根据值返回枚举类型，未知值按连接指令处理
         */
        public static OrderType valueOf(int type) {
            switch (type) {
                case 0:
                    return ORDER_CONNECT;
                case 1:
                    return ORDER_SEARCH_BATTERY;
                case 2:
                    return ORDER_MEASURE_START;
                case 3:
                    return ORDER_MEASURE_STOP;
                case 4:
                    return ORDER_SHUTDOWN;
                default:
                    return ORDER_CONNECT;
            }
        }
    }

    /**
     * Splits a hex string into byte values two characters at a time, e.g. AA80 gives {170, 128}; a
     * trailing odd character is ignored and a non-hex pair throws NumberFormatException.
     */
    public static int[] getHexBytes(String message) {
        int l = message.length() / 2;
        char[] array = message.toCharArray();
        String[] hexdata = new String[l];
        int[] bvalue = new int[l];
        int index = 0;
        for (int i = 0; i < hexdata.length; i++) {
            hexdata[i] = array[index] + "" + array[index + 1];
            bvalue[i] = Integer.parseInt(hexdata[i], 16);
            index += 2;
        }
        return bvalue;
    }

    /**
     * format num to string by format
     *
     * @param format 00.0  或 00.00
     */
    public static String formatnum(double value, String format) {
        DecimalFormat df = new DecimalFormat(format);
        return df.format(value);
    }


    //校验码：取最后两个字节的异或值
    private static String generateCheckCode(String code) {
        int[] bytes = getHexBytes(code);
        int sum = 0;
        // Each pass overwrites sum, so the result is the XOR of the final two bytes only, as the
        // method comment says; with fewer than four bytes the loop does not run and sum stays 0.
        for (int i = 2; i < bytes.length - 1; i++) {
            sum = bytes[i] ^ bytes[i + 1];
        }
        // DecimalFormat with pattern 00 writes the number in base ten padded to two digits, so 4
        // becomes 04.
        return RPBUtil.formatnum(sum, "00");
    }

    public static String analysis(byte[] msg) {
        String analysisMsg = "";
        // Null or empty input returns an empty string.
        if (msg != null && msg.length > 0) {
            StringBuilder sb = new StringBuilder(msg.length);
            for (int i = 0; i < msg.length; i++) {
                // %02X on a byte prints negative values as unsigned, so -1 gives FF and every byte
                // yields exactly two uppercase characters, matching the uppercase headers compared
                // later.
                String _tp = String.format("%02X ", msg[i]);
                if (_tp.contains(" ")) {
                    _tp = _tp.replace(" ", "");
                }
                sb.append(_tp);
            }
            analysisMsg = sb.toString();
        }
        return analysisMsg;
    }


    /**
     * 根据指令，得到当前电量
     *
     * @param msg 数据源
     * @return 电量
     */
    public static int getBatteryFromOrder(String msg) {
        // Only the length is checked, not the header; characters 12 to 15 are read as a four-digit
        // hex number, so 01A4 there gives 420, and any other length or a parse failure returns 0.
        if (msg.length() == DataAnalysis.SEARCH_BATTERY_LEN_18.value) {
            int battery = 0;
            try {
                battery = Integer.parseInt(msg.substring(DataAnalysis.DATA_PREFIX_LEN_12.value, (DataAnalysis.DATA_PREFIX_LEN_12.value + DataAnalysis.DATA_BATTERY_04.value)), 16);
            } catch (Exception e) {
                // 解析失败时电量按0处理
            }
            return battery;
        }
        return 0;
    }

    /**
     * 根据指令，得到所需数据  type data data1 ，.等
     */
    public static Bundle getDataFromOrder(String msg) {
        // Blank input gives null; a non-blank message matching none of the three shapes below
        // gives an empty Bundle with no "type" key.
        if (StringUtil.isBlank(msg)) {
            return null;
        }
        Bundle bundle = new Bundle();
        int[] dataBytes;
        String dataStr = "";
        if (msg.length() == DataAnalysis.MEASURE_DATA_LEN_26.value && msg.startsWith(DataAnalysis.MEASURE_DATA_LEN_26.prefix)) {
            //测量中
            dataStr = msg.substring(DataAnalysis.DATA_PREFIX_LEN_12.value, (DataAnalysis.DATA_PREFIX_LEN_12.value + DataAnalysis.DATA_MEASURE_12.value));
            dataBytes = getHexBytes(dataStr);
            // Combines payload bytes 1 and 4: with byte 1 = 0x01 and byte 4 = 0x20, data is 256 +
            // (0x01 ^ 0x20) = 256 + 33 = 289.
            int data = (dataBytes[1] << 8) + (dataBytes[1] ^ dataBytes[4]);
            bundle.putInt("type", ResponseType.RESPONSETYPE_MEASURING.type);
            bundle.putInt("data", data);
        } else if (msg.length() == DataAnalysis.MEASURE_RESULT_LEN_40.value && msg.startsWith(DataAnalysis.MEASURE_RESULT_LEN_40.prefix)) {
            //测量拿到最终结果
            dataStr = msg.substring(DataAnalysis.MEASURE_RESULT_LEN_40.value - DataAnalysis.DATA_ERROR_02.value - DataAnalysis.DATA_RESULT_10.value, DataAnalysis.MEASURE_RESULT_LEN_40.value - DataAnalysis.DATA_ERROR_02.value);
            MyUtil.showLog("解析测量结果数据  " + dataStr);
            dataBytes = getHexBytes(dataStr);
            // The ordinal of RESPONSETYPE_RESULT is 2, the same as its type field, so readers see
            // the same code as with .type.
            bundle.putInt("type", ResponseType.RESPONSETYPE_RESULT.ordinal());
            bundle.putInt("data0", dataBytes[0]);
            bundle.putInt("data1", dataBytes[2]);
            bundle.putInt("data2", dataBytes[4]);
        } else if (msg.length() == DataAnalysis.MEASURE_ERROR_LEN_16.value && msg.startsWith(DataAnalysis.MEASURE_ERROR_LEN_16.prefix)) {
            //测量错误
            dataStr = msg.substring(DataAnalysis.DATA_PREFIX_LEN_12.value, (DataAnalysis.DATA_PREFIX_LEN_12.value + DataAnalysis.DATA_ERROR_02.value));
            bundle.putInt("type", ResponseType.RESPONSETYPE_ERROR.type);
            if (dataStr.equals(ERROR.ERROR_LOWBATTERY.type)) {
                bundle.putString("data", ERROR.ERROR_LOWBATTERY.value);
            } else {
                //测量错误
                bundle.putString("data", ERROR.ERROR_MEASURE.value);
            }
        }
        return bundle;
    }

    public static boolean isFilterSuccess(BluetoothDevice device) {
        //设备名称中包含bp的就是血压计
        if (device == null || StringUtil.isBlank(device.getName()) || StringUtil.isBlank(device.getAddress())) {
            return false;
        }
        // Case-insensitive substring match, so names such as rbp also pass as long as the address
        // is not blank.
        if (device.getName().toUpperCase().contains(DEVICE_NAME_BP)) {
            return true;
        }
        return false;
    }
}
