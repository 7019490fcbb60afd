/*
 * Handles a storage path passed in at start: it checks the path's size, finds a .csv file in a
 * fixed Reports subfolder, copies it into the app's main root folder when it can, and parses its
 * rows into SugarValueBean readings. Rows are kept if they are newer than a stored cut-off time,
 * or fall within a stored row count. The result chooses the screen that opens: SynBSDataActivity
 * for several readings, SynBSRecordActivity for exactly one, or SynBSResultActivity with a message
 * when nothing was read or no file was found. isAppRunning sets isRuningFlag before parsing, and
 * that flag decides whether the splash screen is launched first.
 */
package com.fenrobex.user.module.device.services;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.csvreader.CsvReader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.activity.luoshi.SynBSDataActivity;
import com.fenrobex.user.module.device.activity.luoshi.SynBSRecordActivity;
import com.fenrobex.user.module.device.activity.luoshi.SynBSResultActivity;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class GluDataAnalysisService extends Service {
    /**
     * Absolute path of the first .csv found; fileIsExists yields null when the folder is missing
     * and "" when it holds no .csv.
     */
    private String sourcePath = "";
    /**
     * Destination of the copy: the app's main root path plus the source file's name.
     */
    private String savePath;
    /**
     * Readings from the latest parse; each start that finds a file replaces the list.
     */
    private ArrayList<SugarValueBean> list = new ArrayList<SugarValueBean>();
    /**
     * Read again on each start and stamped on every parsed bean as its patient id.
     */
    private int userId;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userId = DataModule.getInstance().getLoginedUserId();
        // A null intent skips all work and falls through to the default return value.
        if (intent != null) {
            String path = intent.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                long oTGfileSize = 0L;
                try {
                    // If the size can't be read it stays 0, which fails the range check below and
                    // stops the service.
                    oTGfileSize = FileUtil.getFileSize(new File(path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyUtil.showLog("GluDataAnalysisService onStartCommand path == " + path + " fileSize " + oTGfileSize);
                /**
                 * 256K ~ 2M
                 */
                if (oTGfileSize >= 256 * 1024 && oTGfileSize < 2 * 1024 * 1024) {
                    // 寻找所以文件中的 .csv 结尾的文件
                    this.sourcePath = fileIsExists(path + "/ACCU-CHEK Mobile/Reports");
                    // Parsing goes ahead only when the found path exists; otherwise the not-found
                    // error screen opens and the searched state is set to false.
                    if (FileUtil.isFileExist(sourcePath)) {
                        // Must run before parsing, because it sets isRuningFlag, which is read
                        // below to decide whether to launch the splash screen.
                        isAppRunning(getApplicationContext());

                        savePath = FilePathUtil.getMainRootPath() + FileUtil.getFileName(sourcePath);
                        // Parses the copy when copy2SD reports success, and otherwise reads the
                        // file in place on the device.
                        if (FileUtil.copy2SD(sourcePath, savePath)) {
                            list = importCsv(savePath);
                        } else {
                            list = importCsv(sourcePath);
                        }
                        if (null != list && list.size() > 0) {
                            MyUtil.showLog("解析得到数据 第一条数据  " + list.get(0).toString() + " 最后一条数据  " + list.get(list.size() - 1).toString());

                            // Any value other than 2 means no running task had the app's package
                            // at both top and base, so the splash activity is started by a class
                            // name built from the package name.
                            if (isRuningFlag != 2) {
                                Intent i = new Intent();
                                i.setComponent(
                                        new ComponentName(getPackageName(), getPackageName() + ".module.login.activity.SplashScreenActivity"));
                                i.setAction("android.intent.action.VIEW");
                                // A Service is not an Activity context, so starting an activity
                                // from it needs FLAG_ACTIVITY_NEW_TASK.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                            SugarUtil.setOTGSearchedState(true);

                            // Several readings are sent as the whole serializable ArrayList; a
                            // single reading is wrapped in a Bundle together with its size.
                            if (list.size() > 1) {
                                MyUtil.showLog(" 数据量大于  1 ");
                                Intent intent1 = new Intent();
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("data", list);
                                intent1.setClass(GluDataAnalysisService.this, SynBSDataActivity.class);
                                startActivity(intent1);
                            } else {
                                MyUtil.showLog(" 数据量只有1条 ");
                                Intent intent1 = new Intent();
                                Bundle bun = new Bundle();
                                bun.putSerializable("data", list.get(0));
                                bun.putInt("size", list.size());
                                intent1.putExtra("data", bun);
                                intent1.setClass(GluDataAnalysisService.this, SynBSRecordActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                        } else {
                            // Reached when the parse returns nothing: no row passed the cut-off,
                            // no value was numeric, or reading failed early.
                            MyUtil.showLog(" 未找到文件 或者  文件中所有数据均已上传  ");
                            SugarUtil.setOTGSearchedState(true);
                            Intent intent1 = new Intent();
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", getResources().getString(R.string.otg_analysis_title));
                            bundle.putString("errMsg", getResources().getString(R.string.otg_analysis_finish));
                            bundle.putBoolean("goSettings", false);
                            intent1.putExtra("data", bundle);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.setClass(this, SynBSResultActivity.class);
                            startActivity(intent1);
                        }
                    } else {
                        MyUtil.showLog(" 数据异常  未能从指定目录下找到日志文件 ");
                        SugarUtil.setOTGSearchedState(false);
                        Intent intent1 = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("errMsg", getResources().getString(R.string.otg_glu_accu_unfind));
                        bundle.putString("title", getString(R.string.otg_data_error));
                        bundle.putBoolean("goSettings", false);
                        intent1.putExtra("data", bundle);
                        intent1.setClass(GluDataAnalysisService.this, SynBSResultActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    }

                } else {
                    // A size outside the window ends the service without showing any screen.
                    GluDataAnalysisService.this.stopSelf();
                }
            } else {
                GluDataAnalysisService.this.stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Each CSV record's first comma-separated field holds the whole row, which is split again on
     * ';' with trailing empty items kept. Only rows whose first item contains '.' count as
     * readings: item 0 is the date, item 1 the time, item 2 the value, and items 7 and 8 go to
     * getTimeType. An I/O error is logged, and the rows read up to that point are returned, so the
     * result is never null.
     */
    @SuppressWarnings("resource")
    private ArrayList<SugarValueBean> importCsv(String filePath) {
        ArrayList<SugarValueBean> values = new ArrayList<SugarValueBean>();
        CsvReader reader = null;
        try {
            // Cut-off time in yyyy-MM-dd HH:mm:ss form, compared with each row; if it is empty,
            // every row counts as newer.
            String endDate = SugarUtil.getGluACCU_TIME();
            reader = new CsvReader(filePath, ',', Charset.forName("UTF-8"));
            int remainItemSize = SugarUtil.getGluACCU_Remain();
            // -1 means rows are imported whatever their time; a positive value caps the rows read;
            // with either, the cut-off break below never fires.
            boolean get_needEndTime = remainItemSize == -1;
            boolean get_RemainSize = remainItemSize > 0;

            int index = 0;
            while (reader.readRecord()) {
                String[] record = reader.getValues();
                if (null != record && record.length > 0 && null != record[0] && !"".equals(record[0].trim())) {
                    String line = record[0];
                    String[] items = line.split(";", -1);
                    // Header lines and other rows without a '.' in their first item are skipped
                    // and are not counted in index.
                    if (items[0].contains(".")) {
                        index++;
                        String time = items[1];
                        String d = TimeUtil.getInstance().changeDateFormat(items[0], "dd.MM.yyyy", "yyyy-MM-dd");
                        // A date in dd.MM.yyyy form plus a time in HH:mm form becomes yyyy-MM-dd
                        // HH:mm:00, which matches the format of the cut-off.
                        String dateReadTime = new StringBuffer().append(d).append(" ").append(time)
                                .append(":00").toString();

                        boolean afterEndDate = TimeUtil.getInstance().judgeDateTime(dateReadTime, endDate,
                                "yyyy-MM-dd HH:mm:ss");
                        if (TextUtils.isEmpty(endDate)) {
                            afterEndDate = true;
                        }
                        MyUtil.showLog("记录时间  " + dateReadTime + " endDate " + endDate + " afterEndDate " + afterEndDate
                                + " 是否将数据加到list  "
                                + (afterEndDate || get_needEndTime || get_RemainSize));
                        // Stop reading at the first record that is not to be imported
                        if (!afterEndDate && !get_needEndTime && !get_RemainSize) {
                            break;
                        }
                        MyUtil.showLog("加入到list   确定加入  " + !dateReadTime.equals(endDate));
                        // A row whose time equals the cut-off exactly, or whose value doesn't
                        // parse as a float, is not added, but it still counts in index.
                        if (!dateReadTime.equals(endDate) && isFloat(items[2])) {
                            SugarValueBean bean = new SugarValueBean();
                            bean.setDate(d);
                            bean.setId(0);
                            bean.setGlucometerId(71);
                            bean.setPatientId(userId);
                            bean.setRemark("");
                            bean.setUnit(2);
                            bean.setSourceType(3);
                            bean.setValue(Float.valueOf(items[2]));
                            int type = SugarUtil.getTimeType(items[1], items[7] == null ? null : items[7].trim(),
                                    items[8] == null ? null : items[8].trim());
                            bean.setType(type);
                            bean.setTime(dateReadTime);
                            dateReadTime = null;
                            values.add(bean);
                        }
                        if (get_RemainSize) {
                            MyUtil.showLog("  当前 index " + index + " 剩余  " + remainItemSize);
                            // index grows before this check, so with remainItemSize 3 the rows 1
                            // to 4 are handled and the loop breaks after the fourth; up to
                            // remainItemSize + 1 readings can be added.
                            if (index > remainItemSize) {
                                MyUtil.showLog("已读取剩余条数  结束循环 此时数据大小   " + values.size());
                                break;
                            }
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            MyUtil.showLog("Error reading csv file.", e + "!!");
        } catch (IOException e) {
            MyUtil.showLog("Error reading csv file.", e + "!!");
        } finally {
            if (null != reader) {
                // The finally block closes the reader on success, on a break and on error alike.
                reader.close();
            }
        }
        return values;
    }


    /**
     * 判断指定目录下 是否有 .csv 结尾的文件
     *
     * @param path
     * @return null 不存在 "" 不含文件 存在:文件路径
     */
    public String fileIsExists(String path) {
        File file;
        try {
            file = new File(path);
            if (!file.exists()) {
                return null;
            } else {
                // 得到文件中的所有子文件
                File[] f = file.listFiles();
                // Only the folder's direct children are searched, and the first .csv in listing
                // order wins; File.listFiles gives no ordering guarantee. For a path that exists
                // but is not a directory, listFiles returns null; the resulting exception is
                // caught and null is returned.
                for (int i = 0; i < f.length; i++) {
                    if (f[i].getName().endsWith(".csv")) {
                        return f[i].getAbsolutePath();
                    }
                }
                return "";
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Set to 2 on a match and 0 otherwise; an empty task list leaves the previous value unchanged.
     */
    private int isRuningFlag = 0;

    /**
     * Scans up to 100 running tasks and sets 2 at the first task whose top and base activities
     * both belong to this package. getRunningTasks is deprecated, hence the class-level
     * suppression.
     */
    private void isAppRunning(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mRunningTask = mActivityManager.getRunningTasks(100);
        String mainActivityName = "com.fenrobex.user";
        try {
            // The literal is only a fallback, used if the package lookup throws.
            mainActivityName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        for (ActivityManager.RunningTaskInfo task : mRunningTask) {
            boolean mPackage = task.topActivity.getPackageName().equals(mainActivityName) && task.baseActivity.getPackageName().equals(mainActivityName);
            if (mPackage) {
                isRuningFlag = 2;
                break;
            } else {
                isRuningFlag = 0;
            }
        }
    }

    /**
     * Tests whether Float.valueOf accepts the string: "5.6" gives true, while "" or "HI" give
     * false.
     */
    private boolean isFloat(String s) {
        try {
            Float.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
