/*
 * Static helpers for the shop's web pages. doUrl appends a fixed set of query parameters to a page
 * URL. urlDecode turns a link coming from a page into a Bundle: it parses the JSON after a "cmd:"
 * marker, takes the number after "tel:", or keeps the text as it is. The class also holds two
 * process-wide change flags for the cart and coupons, a pay-status label lookup, simple
 * command-string checks, and a device IP lookup that tries the Wi-Fi address first.
 */
package com.fenrobex.user.module.shop.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Locale;

public class ShopUtil {
    /**
     * Static flags that start false and change only through the setters below. They are neither
     * volatile nor synchronised.
     */
    private static boolean isCartChanged ;
    private static boolean isCouponChanged ;

    /**
     * Integer page-action codes; the values are not contiguous (0, 4, 5, 6).
     */
    public static final class PageActionType
    {
        public static final int TYPE_EMPTY=0;
        public static final int TYPE_CLOSE=4;

        public static final int TYPE_ADD_PRODUCT_COLECTION=5;
        public static final int TYPE_CANCEL_PRODUCT_COLECTION=6;
    }

    /**
     * 连接后台h5页面
     */
    public static String doUrl(String originUrl) {
        // All spaces are removed before logging and validation, so "a b?x=1" becomes "ab?x=1".
        if(null != originUrl && originUrl.contains(" ")){
            originUrl = originUrl.replace(" ", "");
        }
        MyUtil.showLog("com.fenrobex.user.module.shop.util.ShopUtil.doUrl.[url = " + originUrl);
        if (StringUtil.isValidURLString(originUrl)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(originUrl);
            if (!originUrl.contains("?")) {
                buffer.append("?");
            }
            appendParam(buffer, originUrl, "userid", GlobeConfig.getPatientId());
            appendParam(buffer, originUrl, "from", "patient");
            appendParam(buffer, originUrl, "useragent", "android");
            appendParam(buffer, originUrl, "version", 81);
            appendParam(buffer, originUrl, "eventsFrom", "app");
            appendParam(buffer, originUrl, "clientsn", "patient");

            originUrl = buffer.toString();
            buffer.setLength(0);
        }
        return originUrl;
    }

    /**
     * A key is skipped whenever the original URL text contains it anywhere, not only as a
     * parameter name. For example, a path that includes "from" suppresses the from parameter.
     */
    private static void appendParam(StringBuffer buffer, String source, String key, Object value) {
        if (!source.contains(key)) {
            if (!source.endsWith("&")) {
                buffer.append("&");
            }
            buffer.append(key + "=");
            buffer.append(value);
        }
    }

    /**
     * Prefixes and command names matched against strings that come from the web pages; urlDecode
     * uses CMD and TEL.
     */
    public static final String CMD = "cmd:";
    public static final String TEL = "tel:";
    public static final String MQQ = "mqq://";
    public static final String WPA_QQ = "wpa.qq";
    public static final String MQQWPA = "mqqwpa://";
    public static final String UPDATE_PRODUCT_COLECTION = "updateProductColection";
    public static final String LOAD_LOCAL = "loadLocal";              //webView本地加载

    public static final String MALL_CLASS = "newMall4OneClass"; //跳到课程专区
    public static final String MALLINDEX = "mallIndexV4H5";     //跳到商城主页
    public static final String CLOSE = "99";

    public static final String GOTO_RECORD = "goto_record";
    public static final String GOTO_SUGARCONTROLL_STAR_LIST = "goto_star_list"; //控糖之星页

    public static final String GOTO_BUY = "goto_buy";
    public static final String GOTO_CHAT = "goto_chat";
    public static final String GOTO_CART = "goto_cart";
    public static final String GOTO_SHOP = "goto_shop";
    public static final String GOTO_SHARE = "goto_share";
    public static final String GOTO_HISTORY = "goto_history";
    public static final String GOTO_COUPON = "goto_coupon";
    public static final String GOTO_ORDERLIST = "goto_orderlist";
    public static final String GOTO_SERVICE = "goto_service";
    public static final String GOTO_ACCOUNT_INFO = "goto_account_info";
    public static final String GOTO_SHARE_PRODUCT = "goto_share_product";
    public static final String GOTO_SCORE = "goto_score";
    public static final String GOTO_LOGIN = "goto_login";
    public static final String GOTO_PAY = "goto_pay";
    public static final String GOTO_FREE_TRIAL = "goto_free_trial";
    public static final String GOTO_ADDTOCART = "goto_addtocart";//加入购物车

    //申请页
    public static final String GOTO_FREE_TRIAL_APPLY = "goto_free_trial_apply";



    /**
     * 处理H5跳转链接
     * URL query参数中 cmd参数带json格式参数
     */
    public static Bundle urlDecode(String originContent)
    {
        Bundle bundle=new Bundle();
        if(CheckUtil.isEmpty(originContent))
        {
            return bundle;
        }

        // The cmd: branch is tested first, so text containing both cmd: and tel: is parsed as a
        // command.
        if(originContent.contains(CMD))
        {
            // If decoding fails, the error is swallowed and the undecoded text is parsed instead.
            try {
                originContent = URLDecoder.decode(originContent, "utf-8");//需要解码下cmd后面的json才能得到cmd下面对应的参数
            } catch (Exception e) {
            }
            // lastIndexOf uses the final cmd:, so everything after the last occurrence is treated
            // as the JSON. For example, "page?cmd:{...}" yields "{...}".
            int index=originContent.lastIndexOf(CMD);;
            String jsonValue=originContent.substring(index+CMD.length());//获得cmd 后面的json
            ActivityBean data=null;
            try
            {
                //不是合法json时，截取第一个"{"到最后一个"}"之间的内容
                if(!StringUtil.isValidJson(jsonValue)){
                    int lastIndex=jsonValue.lastIndexOf("}");
                    int firstIndex=jsonValue.indexOf("{");
                    // If there are no braces, or the last "}" comes before the first "{", the text
                    // goes to Gson unchanged.
                    if(firstIndex>=0 && lastIndex>=firstIndex){
                        jsonValue=jsonValue.substring(firstIndex, lastIndex+1);
                    }
                }

                // On a JsonSyntaxException, data stays null and is still stored under "data".
                data = new Gson().fromJson(jsonValue, ActivityBean.class);
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            // substring(0, index-1) also drops the single character just before cmd:. For example,
            // "abc?cmd:{}" has index 4 and keeps "abc". When index is 0 or 1, no content entry is
            // stored.
            if(index>1){//如果cmd前面有其他内容
                //把extra的cmd前面的内容后面的所有内容去除。
                bundle.putString("content",originContent.substring(0, index-1));
            }

            bundle.putSerializable("data", data);

        }
        else if(originContent.contains(TEL)){
            // Everything after the last tel: becomes content, and title is set to the prefix
            // itself, which marks this case in the Bundle.
            int index=originContent.lastIndexOf(TEL);
            String telValue=originContent.substring(index + TEL.length());
            bundle.putString("content", telValue);
            bundle.putString("title", TEL);
        }

        else
        {
            // Any other text is stored unchanged under content, with no data or title entry.
            bundle.putString("content", originContent);
        }

        return bundle;
    }

    /**
     * 判断链接中是否含有productdetail字符串（不区分大小写）
     */
    private static final String PRODUCTDETAIL = "productdetail";

    /**
     * Matching ignores case because the text is lowercased in the default locale, so
     * "goProductDetail?id=1" matches.
     */
    public static boolean isGoProductDetail(String cmd) {
        if (TextUtils.isEmpty(cmd))
            return false;
        String s = cmd.toLowerCase(Locale.getDefault());
        return s.contains(PRODUCTDETAIL);
    }

    /**
     * Pay status codes are shifted by one: -1 maps to index 0, 0 to 1, 1 to 2 and 2 to 3. Any
     * other value, such as 5 or -3, falls back to index 0.
     */
    public static String getPayStatusName(int payStatus) {
        String statusName = "";

        String[] statusNameArray = new String[]{"未知", "未支付", "待确认", "已支付"};
        payStatus += 1;
        if (payStatus < 0 || payStatus >= statusNameArray.length) {
            payStatus = 0;
        }
        statusName = statusNameArray[payStatus];

        return statusName;
    }

    public static boolean isCartChanged() {
        return isCartChanged;
    }

    public static void setCartChanged(boolean isCartChanged) {
        ShopUtil.isCartChanged = isCartChanged;
    }

    public static boolean isCouponChanged() {
        return isCouponChanged;
    }

    public static void setCouponChanged(boolean isCouponChanged) {
        ShopUtil.isCouponChanged = isCouponChanged;
    }

    public static String getIp(Context context){
        String ip="";

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled())
        {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            ip = intToIp(wifiInfo.getIpAddress());
        }
        else
        {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
                {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                    {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress())
                        {
                            ip = inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
            catch (SocketException ex){}

        }
        return ip;
    }
    /**
     * The int holds the first octet in its lowest byte, so bytes are read from low to high, and
     * the 0xFF mask removes sign extension from the top byte. For example, 0x0100A8C0 gives
     * 192.168.0.1.
     */
    public static  String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 是否是分享
     */
    public static boolean isShare(String cmd){
        // Returns true only for the two share commands, each compared case-insensitively against
        // the whole string. Empty input returns false.
        if(CheckUtil.isEmpty(cmd)){
           return false;
        }
        if(GOTO_SHARE_PRODUCT.equalsIgnoreCase(cmd)){
            return true;
        }else if(GOTO_SHARE.equalsIgnoreCase(cmd)){
            return true;
        }else{
            return false;
        }
    }
    /**
     * An empty spec is replaced by a fixed default label; any other spec is returned unchanged.
     */
    public static String wrappProductSpec(String spec){
        return CheckUtil.isEmpty(spec)?"默认":spec;
    }
}
