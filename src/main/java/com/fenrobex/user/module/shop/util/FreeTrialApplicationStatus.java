/*
 * Maps numeric free-trial application status codes to display names. Codes 2, 4 and 5 all map to
 * the same success name, and code 0 has a name constant but no lookup branch.
 */
package com.fenrobex.user.module.shop.util;

public final class FreeTrialApplicationStatus {

    public static final String STATUS_ALL_NAME = "全部";
    public static final int STATUS_ALL = 0;

    public static final String STATUS_UNDER_REVIEW_NAME = "申请中";
    public static final int STATUS_UNDER_REVIEW = 1;

    public static final String STATUS_APPLY_SUCCESS_NAME = "申请成功";
    public static final int STATUS_APPLY_SUCCESS = 2;

    public static final String STATUS_APPLY_FAILURE_NAME = "申请失败";
    public static final int STATUS_APPLY_FAILURE = 3;

    public static final String STATUS_APPLY_TOBE_DELIVER_NAME = "申请成功";
    public static final int STATUS_APPLY_TOBE_DELIVER = 4;

    public static final String STATUS_APPLY_TOBE_SUBMIT_REPORT_NAME = "申请成功";
    public static final int STATUS_APPLY_TOBE_SUBMIT_REPORT = 5;

    /**
     * Codes 4 and 5 fall through to the code-2 case, so each returns STATUS_APPLY_SUCCESS_NAME.
     * There is no default branch, so status 0 or an unlisted code such as 9 returns null, and
     * callers must handle that.
     */
    public static String getStatusNameByStatus(int status){
        String statusName = null;

        switch (status){
            case STATUS_UNDER_REVIEW :
                statusName = STATUS_UNDER_REVIEW_NAME;
                break;
            case STATUS_APPLY_SUCCESS:
            case STATUS_APPLY_TOBE_DELIVER:
            case STATUS_APPLY_TOBE_SUBMIT_REPORT:
                statusName = STATUS_APPLY_SUCCESS_NAME;
                break;
            case STATUS_APPLY_FAILURE:
                statusName = STATUS_APPLY_FAILURE_NAME;
                break;

        }



        return statusName;
    }
}
