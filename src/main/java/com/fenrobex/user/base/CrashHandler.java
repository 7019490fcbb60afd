/*
 * Installs itself as the process-wide default uncaught exception handler and keeps the handler it
 * replaced. On a crash it first logs and saves the report through saveCrashInfo, then passes the
 * same thread and exception to the kept handler, so the usual crash handling still follows. init
 * has to run before anything can be saved, because saveCrashInfo needs the stored context.
 */
package com.fenrobex.user.base;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught exception handler: writes the stack trace with the device data to a file under the
 * app's files directory, then hands the exception to the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final String CRASH_DIR = "crash";

    private static CrashHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        // This is read before the swap below, so the handler chained to is the one that was
        // installed before this one.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Returns the file written, or null when nothing could be written.
     */
    private File saveCrashInfo(Throwable ex) {
        if (ex == null || mContext == null) {
            return null;
        }
        // The report is built in memory first so the same text can go both to logcat and to the
        // file.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println("MODEL=" + Build.MODEL);
        printWriter.println("SDK_INT=" + Build.VERSION.SDK_INT);
        ex.printStackTrace(printWriter);
        printWriter.close();
        String info = writer.toString();
        Log.e(TAG, info);

        // The name has one-second resolution, so two crashes in the same second use the same file
        // name and the later report replaces the earlier file.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "crash-" + time + ".log");
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            fileWriter.write(info);
            return file;
        } catch (Exception e) {
            Log.e(TAG, "saveCrashInfo", e);
            return null;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
