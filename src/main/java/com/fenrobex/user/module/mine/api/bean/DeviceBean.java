/*
 * Describes one device entry by name, an int state, two int resource values and a support flag,
 * with accessors and a toString.
 */
package com.fenrobex.user.module.mine.api.bean;

public class DeviceBean {

    /**
     * Starts true, so the no-argument constructor yields a supported entry; only the five-argument
     * constructor or setDeviceSupports can turn it false.
     */
    private boolean isDeviceSupports  = true;

    private String name;
    private int state;
    /**
     * Resource values are plain ints, left at 0 by the no-argument constructor until set.
     */
    private int device_res;
    private int state_res;

    public DeviceBean() {
    }

    /**
     * The support flag comes last, after the three ints; state, device_res and state_res share a
     * type, so swapped arguments still compile.
     */
    public DeviceBean(String name, int state, int device_res, int state_res,
                      boolean isDeviceSupports) {
        this.name = name;
        this.state = state;
        this.device_res = device_res;
        this.state_res = state_res;
        this.isDeviceSupports = isDeviceSupports;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDevice_res() {
        return device_res;
    }

    public void setDevice_res(int device_res) {
        this.device_res = device_res;
    }

    public int getState_res() {
        return state_res;
    }

    public void setState_res(int state_res) {
        this.state_res = state_res;
    }

    public boolean isDeviceSupports() {
        return isDeviceSupports;
    }

    public void setDeviceSupports(boolean isDeviceSupports) {
        this.isDeviceSupports = isDeviceSupports;
    }

    @Override
    public String toString() {
        return "DeviceBean [name=" + name + ", state=" + state + ", device_res="
                + device_res + ", state_res=" + state_res
                + ", isDeviceSupports=" + isDeviceSupports + "]";
    }


}
