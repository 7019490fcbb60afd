/*
 * Response holding a list of DeviceInfo records for bound devices. Both overrides just pass
 * through to CommonListResponseBean, with the element type fixed to DeviceInfo in their
 * signatures.
 */
package com.fenrobex.user.module.device.api.response;

import com.fenrobex.user.module.device.api.bean.DeviceInfo;
import com.fenrobex.user.module.pub.api.response.CommonListResponseBean;

import java.util.List;

/**
 * 获取已经绑定设备的信息响应实体
 */
public class DeviceBindedInfoResponse extends CommonListResponseBean<DeviceInfo> {

    @Override
    public List<DeviceInfo> getRecordList() {
        return super.getRecordList();
    }

    @Override
    public void setRecordList(List<DeviceInfo> recordList) {
        super.setRecordList(recordList);
    }
}
