/*
 * Holds one parsed push target: a page path plus parameters that come either from the setters or
 * from the extra map that UmengUtil.parseUmengMessage fills. Each parameter getter falls back to
 * the extra map through parseParams, using the keys in UmengMsgParams.
 */
package com.fenrobex.user.component.umeng;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.common.util.MyUtil;

import java.util.Map;

public class CustomUmengMsg {
    private String path;
    private String recordId;
    private String msgId;
    private String recordType;
    private String arg1;
    /**
     * Holds the query parameters and SDK extras; parseUmengMessage writes the query pairs into
     * this map.
     */
    private Map<String, String> extra;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRecordId() {
        return parseParams(recordId, UmengMsgParams.RECORDID);
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getMsgId() {
        return parseParams(msgId, UmengMsgParams.MSGID);
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRecordType() {
        return parseParams(recordType, UmengMsgParams.RECORDTYPE);
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getArg1() {
        return parseParams(arg1, UmengMsgParams.ARG1);
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    /**
     * A field set through its setter wins. Only when the field is null and CheckUtil.isNotEmpty
     * accepts extra is extra consulted. For example, recordId null with extra {recordId=12} gives
     * "12". A null field with an extra map that the check rejects yields null.
     */
    private String parseParams(String param, String key) {
        MyUtil.showLog("com.fenrobex.user.component.umeng.CustomUmengMsg.parseParams.[param = " + param + ", key = " + key + " ; extra = " + extra + " ; " +
                (extra == null ? " extra is null " : extra.get(key)));
        return param == null && CheckUtil.isNotEmpty(extra) ? extra.get(key) : param;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the extra fallbacks that the getters apply.
        return "CustomUmengMsg{" +
                "path='" + path + '\'' +
                ", recordId='" + recordId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", recordType='" + recordType + '\'' +
                ", arg1='" + arg1 + '\'' +
                ", extra=" + extra +
                '}';
    }
}
