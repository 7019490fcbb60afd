/*
 * Mutable message object that pairs an int operation code, taken from the nested Operations
 * constants, with an optional Bundle of parameters and two extra ints, msgId and arg1. A sender
 * builds one with a constructor or setters, and a receiver reads the public fields or the getters.
 * Nothing is checked, defaulted or copied along the way.
 */
package com.fenrobex.user.common.bean.eventbus;

import android.os.Bundle;

/**
 * 
 * @fileName com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean.java
 * @ClassName Activity2FragmentBean
 */
public class Activity2FragmentBean {

    /** 不同的操作进行区分,扩展 **/
    public int operation;

    /** 通过context订阅者的tag事件区分 **/
    private int msgId;
    private int arg1;

    public Bundle params;

    /**
     * Leaves operation at 0, which matches none of the Operations codes, and leaves params null.
     */
    public Activity2FragmentBean(){
    }

    public Activity2FragmentBean(int operation){
        this.operation = operation;
    }

    /**
     * Keeps the given Bundle reference itself, so later changes to that Bundle show through this
     * object.
     */
    public Activity2FragmentBean(Bundle params, int operation){
        this.params = params;
        this.operation = operation;
    }

    public int getMsgId() {
        return msgId;
    }
    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
    public int getArg1() {
        return arg1;
    }
    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }
    public Bundle getParams() {
        return params;
    }
    public void setParams(Bundle params) {
        this.params = params;
    }
    public int getOperation() {
        return operation;
    }
    public void setOperation(int operation) {
        this.operation = operation;
    }
    @Override
    public String toString() {
        // Prints params first; a null Bundle appears as the word null.
        return "Activity2FragmentBean{" +
                "params=" + params +
                ", operation=" + operation +
                ", msgId=" + msgId +
                ", arg1=" + arg1 +
                '}';
    }


    /**
     * The static final ints in this inner class are read as Activity2FragmentBean.Operations.NAME,
     * so no instance of either class is needed.
     */
    public final class Operations {

        public static final int OPERATION_PERMISSION_REQUEST_CALLBACK = 1;
        public static final int OPERATION_ACTIVITYRESULT = 2;
        public static final int OPERATION_ONACTION = 3;
        public static final int OPERATION_PAY_RESULT = 4;
        public static final int OPERATION_DEVICE_UNBIND = 5;
        public static final int OPERATION_UPDATE_SERVICE_TYPE = 6;
        public static final int OPERATION_OTHER= 99;

    }

}
