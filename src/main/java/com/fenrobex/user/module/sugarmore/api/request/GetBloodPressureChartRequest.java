/*
 * Request payload whose two constructors pass the same fixed code to BaseRequest. It holds type,
 * sourceType, includePulse and period, and its toString lists all four.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class GetBloodPressureChartRequest extends BaseRequest {

    /**
     * Defaults to 3 under the no-argument constructor, and the three-argument constructor
     * overwrites it. With no setter, the value cannot change after construction.
     */
    private int type = 3;

    public GetBloodPressureChartRequest() {
        super(1012044);
    }

    public GetBloodPressureChartRequest(int type, boolean includePulse, int period) {
        super(1012044);
        this.type = type;
        setIncludePulse(includePulse);
        setPeriod(period);
    }

    /**
     * Neither constructor sets sourceType, so it stays 0 unless setSourceType is called.
     */
    private int sourceType;

    private boolean includePulse;//是否查询脉搏数据  true 查询    false 不查
    private int period;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isIncludePulse() {
        return includePulse;
    }

    public void setIncludePulse(boolean includePulse) {
        this.includePulse = includePulse;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return "GetBloodPressureChartRequest{" +
                "type=" + type +
                ", includePulse=" + includePulse +
                ", sourceType=" + sourceType +
                ", period=" + period +
                "} " + super.toString();
    }
}
