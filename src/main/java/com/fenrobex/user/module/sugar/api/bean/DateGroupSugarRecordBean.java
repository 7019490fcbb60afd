/*
 * Models one row of a date-grouped blood sugar list, which is either a value row or a date
 * heading; the layout type held in the base class says which. A value row is filled from a
 * SugarValueBean by buildFromSugarValueBean and a heading by buildDateCategoryBean. Both mutate
 * and return the same instance, so they can be chained after the no-argument constructor. The bean
 * is Parcelable so it can be passed between Android components, and it writes and reads its own
 * fields plus the inherited date, week and layout type in one fixed order.
 */
package com.fenrobex.user.module.sugar.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.DateGroupHandleUtil;
import com.fenrobex.user.common.util.MyUtil;

public class DateGroupSugarRecordBean extends BaseTimeGroupRecordBean implements Parcelable {
    /**
     * id and value are boxed so they can be null, which writeValue in writeToParcel preserves.
     */
    private Integer id;
    private String time;
    private Float value;
    private String remark;
    private int type;

    public DateGroupSugarRecordBean() {
    }

    public DateGroupSugarRecordBean(String date, RecordLayoutType layoutType, Integer id, String time, Float value,
            String remark, int type) {
        super(date, layoutType);
        this.id = id;
        this.time = time;
        this.value = value;
        this.remark = remark;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DateGroupSugarRecordBean{" +
                "id=" + id +
                ", time='" + time + '\'' +
                ", value=" + value +
                ", remark='" + remark + '\'' +
                ", type=" + type +
                ", " + super.toString() +
                '}';
    }

    /**
     * One time string from the source feeds two fields: its year-month-day form groups the row
     * under a date, and its hour-minute form is shown in the row. id, type and value arrive as
     * strings and are parsed by StringUtil.
     */
    public DateGroupSugarRecordBean buildFromSugarValueBean(SugarValueBean sugarValueBean) {
        setId(StringUtil.StrTrimInt(sugarValueBean.getId()));
        setRemark(sugarValueBean.getRemark());
        setLayoutType(RecordLayoutType.TYPE_VALUE);
        setType(StringUtil.StrTrimInt(sugarValueBean.getType()));
        setValue(StringUtil.StrTrimFloat(sugarValueBean.getValue()));
        setRecordDate(DateGroupHandleUtil.changeTimeFormat2YMD(sugarValueBean.getTime()));
        setTime(DateGroupHandleUtil.changeTimeFormat2HM(sugarValueBean.getTime()));
        return this;
    }

    public DateGroupSugarRecordBean buildDateCategoryBean(String time) {
        setLayoutType(RecordLayoutType.TYPE_CATEGORY);
        setRecordDate(DateGroupHandleUtil.changeTimeFormat2YMD(time));
        // Reads the recordDate field set on the line before, so the week is derived from the
        // converted date and this step must stay after it.
        setRecordWeek(DateGroupHandleUtil.formatTimeWeek(recordDate));
        MyUtil.showLog("com.fenrobex.user.module.sugar.api.bean.DateGroupSugarRecordBean.buildDateCategoryBean.[time = " + time + " ; date= " + getRecordDate() + "  recordWeek = " + getRecordWeek());
        return this;
    }


    // 存储的顺序需要和读取的顺序一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.time);
        dest.writeValue(this.value);
        dest.writeString(this.remark);
        dest.writeInt(this.type);
        dest.writeString(this.recordDate);
        dest.writeString(this.recordWeek);
        // The enum is stored by its ordinal, with -1 for null, so the reading side must use the
        // same RecordLayoutType declaration order.
        dest.writeInt(this.layoutType == null ? -1 : this.layoutType.ordinal());
    }

    protected DateGroupSugarRecordBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.time = in.readString();
        this.value = (Float) in.readValue(Float.class.getClassLoader());
        this.remark = in.readString();
        this.type = in.readInt();
        this.recordDate = in.readString();
        this.recordWeek = in.readString();
        int tmpLayoutType = in.readInt();
        // Maps -1 back to null; any other value indexes values(), which throws if it is out of
        // range.
        this.layoutType = tmpLayoutType == -1 ? null : RecordLayoutType.values()[tmpLayoutType];
    }

    public static final Parcelable.Creator<DateGroupSugarRecordBean> CREATOR =
            new Parcelable.Creator<DateGroupSugarRecordBean>() {
                public DateGroupSugarRecordBean createFromParcel(Parcel source) {
                    return new DateGroupSugarRecordBean(source);
                }

                public DateGroupSugarRecordBean[] newArray(int size) {
                    return new DateGroupSugarRecordBean[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
