/*
 * Builds the display text for abnormal-value messages and keeps per-patient pin flags for recent
 * contacts. formatmsgContent picks one of four private formatters by messageType. Each formatter
 * parses tagged number strings with splitStr or splitStrFloat and fills a resource template. It
 * then either colors the braced parts with ColorPhrase or strips the braces with format. Pin flags
 * are SharedUtil booleans keyed by contact id plus the current patient id. Exceptions from any
 * formatter are caught once, in formatmsgContent, which then returns null.
 */
package com.fenrobex.user.module.msgcenter.util;

import android.content.Context;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.netease.nim.uikit.session.emoji.ColorPhrase;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MsgCenterUtil {

    /**
     * Pinning writes true under contactId followed by the current patient id. Unpinning removes
     * that key rather than writing false, so getRecentContactStickState falls back to its false
     * default. Because the patient id is part of the key, the same contact can be pinned for one
     * patient and not for another.
     */
    public static void setRecentContactStick(String contactId, boolean isStick) {
        MyUtil.showLog(" 设置置顶状态 " + contactId + " isStick " + isStick);
        if (isStick) {
            SharedUtil.setBoolean(contactId + GlobeConfig.getPatientId(), true);
        } else {
            SharedUtil.removeData(contactId + GlobeConfig.getPatientId());
        }
    }

    /**
     * Looks up the key contactId followed by the current patient id and returns false when no
     * entry exists.
     */
    public static boolean getRecentContactStickState(String contactId) {
        return SharedUtil.getBoolean(contactId + GlobeConfig.getPatientId(), false);
    }

    /**
     * Returns null when messageBean is null or when a formatter throws. The exception is printed
     * and sent through TestinAgent.uploadException instead of reaching the caller.
     * isChinaLanguageOrInternational chooses colored or brace-stripped output in the
     * blood-pressure, blood-fat and HbA1c formatters.
     */
    public static CharSequence formatmsgContent(Context context, MessageBean messageBean, String highUp, String lowDown, String bodyCharacter, boolean isChinaLanguageOrInternational) {
        CharSequence charSequence = null;
        try {
            if (messageBean == null) {
                return null;
            }
            // getLowUp drives two things. For types 1 and 4, a value of 1 selects highUp and
            // anything else selects lowDown. For type 2 it is the id that getBloodpressureTypeById
            // turns into a label.
            int type = messageBean.getLowUp();
            String abnormalReason = messageBean.getAbnormalValue();
            int messageType = messageBean.getMessageType();

            // Only types 1 to 4 have a formatter; any other type matches no case and null is
            // returned.
            switch (messageType) {
                case 1:
                    charSequence = formatSugarMsgContent(context, messageBean.getMessageTimeType(), type == 1 ? highUp : lowDown, abnormalReason, isChinaLanguageOrInternational);
                    break;
                case 2:
                    // The argument order is crossed. abnormalReason goes into the formatter's
                    // content parameter and the message content into its highUpMsg parameter. So
                    // the abnormal string decides tags and slots, while the message content
                    // supplies the remaining values.
                    charSequence = formatBloodPressureMsgContent(context, messageBean.getMessageTimeType(), type, abnormalReason, messageBean.getContent(), bodyCharacter, isChinaLanguageOrInternational);
                    break;
                case 3:
                    // The same crossing applies here: abnormalReason is parsed as the primary
                    // tagged list and the message content as the secondary list.
                    charSequence = formatBloodFatMsgContent(context, abnormalReason, messageBean.getContent(), isChinaLanguageOrInternational);
                    break;
                case 4:
                    charSequence = formatHba1cMsgContent(context, type == 1 ? highUp : lowDown, abnormalReason, isChinaLanguageOrInternational);
                    break;
            }
        } catch (Exception e) {
            // charSequence is still null when a formatter throws, so the method returns null after
            // reporting.
            e.printStackTrace();
            TestinAgent.uploadException(context, e.getMessage(), e.getCause());
        }
        return charSequence;
    }

    /**
     * 血糖
     */
    private static CharSequence formatSugarMsgContent(Context context, int messageTimeType, String highUpMsg, String content, boolean isChinaLanguageOrInternational) {
        // Sugar text is colored with ColorPhrase whatever the language flag, unlike the other
        // three formatters. Its label comes from getSugarTypeById applied to the message time
        // type.
        String sugarType = getSugarTypeById(messageTimeType);
        String tempContent = String.format(Locale.getDefault(), ResLoader.String(context, R.string.error_format_sugar), sugarType, highUpMsg, content);
        // ColorPhrase gives innerColor to the braced parts of the filled template and outerColor
        // to the rest.
        return ColorPhrase.from(tempContent).innerColor(ResLoader.Color(context, R.color.color_msgerror_sugar)).outerColor(ResLoader.Color(context, R.color.color_text_gray_light)).format();
    }

    /**
     * Fills two slots, highUpMsgTemp then content1Temp. The tag at content index 0 names the slot
     * of its first value; that value uses the mmHg_ template, while a value taken from highUpMsg
     * uses the plain mmHg template. Example: content "2-95" and highUpMsg "1-150" give [2, 95] and
     * [1, 150]. content1Temp is then built from 95 with mmHg_, and highUpMsgTemp from 150 with
     * mmHg.
     */
    private static CharSequence formatBloodPressureMsgContent(Context context, int messageTimeType, int bloodPressureState, String content, String highUpMsg, String bodyCharacter, boolean isChinaLanguageOrInternational) {
        String bloodPressureType = getBloodpressureTypeById(bloodPressureState);
        //区分显示位置
        String highUpMsgTemp = "";
        String content1Temp = "";

        // A null content array skips the switch and leaves both slots empty. A null bodyArray
        // matters only in branches that read bodyArray[1]; there it throws and formatmsgContent
        // returns null.
        String[] typeAndDataArray = splitStr(content);
        String[] bodyArray = splitStr(highUpMsg);
        if (typeAndDataArray != null) {
            String type = typeAndDataArray[0];
            switch (type) {
                case "1":
                    // Four parts, as in "1-150-2-95", means content carries both values, so
                    // highUpMsg is not read. The tag at index 2 is not checked.
                    if (typeAndDataArray.length == 4) {
                        highUpMsgTemp = StringUtil.formatStr(ResLoader.String(context, R.string.error_format_mmHg_), typeAndDataArray[1]);
                        content1Temp = StringUtil.formatStr(ResLoader.String(context, R.string.error_format_mmHg_), typeAndDataArray[3]);
                    } else {
                        highUpMsgTemp = StringUtil.formatStr(ResLoader.String(context, R.string.error_format_mmHg_), typeAndDataArray[1]);
                        content1Temp = StringUtil.formatStr(ResLoader.String(context, R.string.error_format_mmHg), bodyArray[1]);
                    }
                    break;
                // Tag 2 puts the abnormal value in the second slot and takes the first slot from
                // highUpMsg. A tag other than 1 or 2 leaves both slots empty.
                case "2":
                    content1Temp = StringUtil.formatStr(ResLoader.String(context, R.string.error_format_mmHg_), typeAndDataArray[1]);
                    highUpMsgTemp = StringUtil.formatStr(ResLoader.String(context, R.string.error_format_mmHg), bodyArray[1]);
                    break;
            }
        }

        // The template receives the state label, then the first slot, then the second, so the slot
        // variables must keep this order.
        String tempContent = String.format(Locale.getDefault(), ResLoader.String(context, R.string.error_format_bloodpressure), bloodPressureType, highUpMsgTemp, content1Temp);

        // The text is colored only when the flag is true; otherwise the braces are stripped and a
        // plain String is returned.
        if (isChinaLanguageOrInternational) {
            return ColorPhrase.from(tempContent)
                    .outerColor(ResLoader.Color(context, R.color.color_text_gray_light))
                    .innerColor(ResLoader.Color(context, R.color.color_msgerror_bloodpressure))
                    .format();
        } else {
            return format(tempContent);
        }

    }

    /**
     * No parsing is needed here. The direction label and the abnormal value go straight into the
     * error_format_hba1c template, followed by the same color-or-strip choice as the
     * blood-pressure text.
     */
    private static CharSequence formatHba1cMsgContent(Context context, String highUpMsg, String content, boolean isChinaLanguageOrInternational) {
        String tempContent = String.format(Locale.getDefault(), ResLoader.String(context, R.string.error_format_hba1c), highUpMsg, content);

        if (isChinaLanguageOrInternational) {
            return ColorPhrase.from(tempContent)
                    .outerColor(ResLoader.Color(context, R.color.color_text_gray_light))
                    .innerColor(ResLoader.Color(context, R.color.color_msgerror_hba1c))
                    .format();
        } else {
            return format(tempContent);
        }

    }

    /**
     * Fills four slots in template order: highUpMsgTemp, tempContent, content1Temp, content2Temp;
     * tags 1 to 4 name slots one to four. Values from content use the mmol_L_ template and values
     * from highUpMsg use mmol_L. Outside the six-part case, highUpMsg values are taken by position
     * 1, 3, 5 into the free slots in order, and its tags are never read.
     */
    private static CharSequence formatBloodFatMsgContent(Context context, String content, String highUpMsg, boolean isChinaLanguageOrInternational) {
        //区分显示位置
        String highUpMsgTemp = "";
        String tempContent = "";
        String content1Temp = "";
        String content2Temp = "";
        // splitStrFloat keeps decimal points because it splits only on "|" and "-". A null primary
        // array leaves all four slots empty. A null or too-short secondary array throws in any
        // branch that indexes it, and formatmsgContent then returns null.
        String[] typeAndDataArray = splitStrFloat(content);
        String[] tempTypeAndDataArray = splitStrFloat(highUpMsg);
        if (typeAndDataArray != null) {
            String mmol_L_ = ResLoader.String(context, R.string.error_format_mmol_L_);
            String mmol_L = ResLoader.String(context, R.string.error_format_mmol_L);
            // The part count gives the number of abnormal tag-value pairs: 2, 4, 6 or 8 parts hold
            // one to four. Any other count, including odd ones, leaves every slot empty.
            switch (typeAndDataArray.length) {
                // One abnormal value, with the other three slots filled from highUpMsg. Example:
                // content "3-2.1" and highUpMsg "1-5.0|2-1.2|4-3.3" give content1Temp from 2.1
                // with mmol_L_. highUpMsgTemp, tempContent and content2Temp then come from 5.0,
                // 1.2 and 3.3 with mmol_L.
                case 2:
                    String type2 = typeAndDataArray[0];
                    switch (type2) {
                        case "1":
                            highUpMsgTemp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            tempContent = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            content1Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                            content2Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[5]);
                            break;

                        case "2":
                            tempContent = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            highUpMsgTemp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            content1Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                            content2Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[5]);
                            break;

                        case "3":
                            content1Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            highUpMsgTemp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            tempContent = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                            content2Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[5]);
                            break;

                        case "4":
                            content2Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            highUpMsgTemp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            tempContent = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                            content1Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[5]);
                            break;
                    }
                    break;
                // Two abnormal values, with tags at indices 0 and 2; the remaining two slots take
                // highUpMsg positions 1 and 3 in slot order. Only ascending tag pairs are matched
                // case by case. Under first tag 2, any second tag other than 3 is handled as 4.
                case 4:
                    String type = typeAndDataArray[0];
                    String type1 = typeAndDataArray[2];

                    if ("1".equals(type)) {
                        switch (type1) {
                            case "2":
                                highUpMsgTemp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                                tempContent = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                                content1Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                                content2Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                                break;

                            case "3":
                                highUpMsgTemp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                                content1Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                                tempContent = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                                content2Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                                break;

                            case "4":
                                highUpMsgTemp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                                content2Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                                tempContent = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                                content1Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                                break;
                        }
                    } else if ("2".equals(type)) {
                        if ("3".equals(type1)) {
                            tempContent = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            content1Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                            highUpMsgTemp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            content2Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                        } else {
                            tempContent = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            content2Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                            highUpMsgTemp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            content1Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                        }
                    } else {
                        // Any first tag other than 1 or 2 is handled as the pair 3 and 4. The
                        // abnormal values fill the last two slots and highUpMsg fills the first
                        // two.
                        highUpMsgTemp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                        tempContent = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[3]);
                        content1Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                        content2Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                    }

                    break;
                // Three abnormal values; the one tag read names the single normal slot. content's
                // values fill the other three slots in order, and content's tags are never read.
                // Example: highUpMsg "3-1.1" and content "1-6.1|2-1.9|4-3.5" give content1Temp
                // from 1.1 with mmol_L. The other slots come from 6.1, 1.9 and 3.5 with mmol_L_.
                case 6:
                    // the tag is read from the second array for six-part values
                    String type3 = tempTypeAndDataArray[0];
                    switch (type3) {
                        case "1":
                            highUpMsgTemp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            tempContent = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            content1Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                            content2Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[5]);
                            break;
                        case "2":
                            tempContent = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            highUpMsgTemp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            content1Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                            content2Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[5]);
                            break;
                        case "3":
                            content1Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            highUpMsgTemp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            tempContent = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                            content2Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[5]);
                            break;
                        case "4":
                            content2Temp = StringUtil.formatStr(mmol_L, tempTypeAndDataArray[1]);
                            highUpMsgTemp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                            tempContent = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                            content1Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[5]);
                            break;

                    }

                    break;
                // All four values are abnormal, so highUpMsg is not read. The values fill the
                // slots by position 1, 3, 5, 7 without checking their tags.
                case 8:
                    highUpMsgTemp = StringUtil.formatStr(mmol_L_, typeAndDataArray[1]);
                    tempContent = StringUtil.formatStr(mmol_L_, typeAndDataArray[3]);
                    content1Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[5]);
                    content2Temp = StringUtil.formatStr(mmol_L_, typeAndDataArray[7]);
                    break;

            }
        }

        // Slots left empty by an unmatched tag or count reach the template as empty strings rather
        // than being omitted.
        String tempContentEnd = String.format(Locale.getDefault(), ResLoader.String(context, R.string.error_format_bloodfat), highUpMsgTemp, tempContent, content1Temp, content2Temp);

        if (isChinaLanguageOrInternational) {
            return ColorPhrase.from(tempContentEnd)
                    .outerColor(ResLoader.Color(context, R.color.color_text_gray_light))
                    .innerColor(ResLoader.Color(context, R.color.color_msgerror_bloodfat))
                    .format();
        } else {
            return format(tempContentEnd);
        }

    }


    /**
     * Removes the brace markers that ColorPhrase would use to find colored spans, so "a {b} c"
     * becomes "a b c".
     */
    private static String format(String content) {
        return content.replace("{", "").replace("}", "");
    }

    /**
     * Splits on every non-digit, so "1-150" gives [1, 150], but "1-9.5" gives three parts and is
     * rejected. Null means zero parts or an odd count, because callers read the parts as tag-value
     * pairs. Trailing empty parts are dropped by split, but a leading separator adds an empty
     * first part. A null str throws here, and formatmsgContent catches it.
     */
    private static String[] splitStr(String str) {
        String[] newscontent = str.split("[^\\d]");
        int count = newscontent.length;
        if (count == 0 || count % 2 != 0) {
            return null;
        } else {
            return newscontent;
        }
    }

    /**
     * Returns null for a blank string or one without "-". Otherwise it splits on "|", splits each
     * piece on "-" and flattens the results, so "1-5.2|3-1.8" gives [1, 5.2, 3, 1.8]. Parity is
     * not checked here; callers switch on the count.
     */
    private static String[] splitStrFloat(String str) {
        String[] newscontent = null;
        if (StringUtil.isBlank(str) || !str.contains("-")) {
            return null;
        } else {
            String[] newscontent2 = str.split("\\|");

            List<String> cc = new ArrayList<String>();
            for (int j = 0; j < newscontent2.length; j++) {
                String[] newscontent3 = newscontent2[j].split("-");
                for (int k = 0; k < newscontent3.length; k++) {
                    cc.add(newscontent3[k]);
                }
            }
            // When every piece is only separators, as with "-", split yields no parts, the list
            // stays empty and null is returned.
            if (cc.size() > 0) {
                newscontent = new String[cc.size()];
                cc.toArray(newscontent);
            }
            return newscontent;
        }
    }

    /**
     * Maps the getLowUp value to a fixed Chinese state label. Ids 4 to 8 have their own labels;
     * any other id, including 1, gets the default label.
     */
    private static String getBloodpressureTypeById(int id) {
        String value = "";
        switch (id) {
            case 4:
                value = "偏低";
                break;
            case 5:
                value = "偏高";
                break;
            case 6:
                value = "1级高血压";
                break;
            case 7:
                value = "2级高血压";
                break;
            case 8:
                value = "3级高血压";
                break;

            default:
                value = "异常";
                break;
        }

        return value;
    }

    /**
     * Maps message time types 0 to 7 to fixed Chinese time-of-day labels, and any other value gets
     * the default label. The labels do not depend on the device locale.
     */
    private static String getSugarTypeById(int id) {
        String value = "";
        switch (id) {
            case 0:
                value = "早餐前";
                break;
            case 1:
                value = "早餐后";
                break;
            case 2:
                value = "午餐前";
                break;
            case 3:
                value = "午餐后";
                break;
            case 4:
                value = "晚餐前";
                break;
            case 5:
                value = "晚餐后";
                break;
            case 6:
                value = "睡前";
                break;
            case 7:
                value = "凌晨";
                break;
            default:
                value = "随机";
                break;
        }

        return value;
    }

}
