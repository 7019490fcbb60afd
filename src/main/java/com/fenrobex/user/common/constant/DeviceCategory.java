/*
 * Int codes for kinds of connected measuring devices, with NONE as 0. The static constants are
 * read through the class name.
 */
package com.fenrobex.user.common.constant;

public final class DeviceCategory {
    public static final int NONE = 0;
    public static final int CategoryShunganBle = 1;
    public static final int CategoryShunganGPRS = 2;
    public static final int CategoryXty = 3;
    public static final int CategoryBioland = 4;
    int CategoryBioland_BLOODPRESSURE = 5;
    public static final int SC_HUAWEI_WRISTBAND = 6;//华为手环

    public static final int SC_HUAWEI_BODYFAT_SCALE = 7;//华为体脂秤
}
