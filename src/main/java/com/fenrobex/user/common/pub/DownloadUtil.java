/*
 * Serves downloads through one lazily created shared instance. startDown runs download on a new
 * thread, which streams the body into a .tmp file and renames it to the final name. notifyFinished
 * then posts either the saved path or ERROR to the main looper for the one registered listener.
 * getFilePath keeps the last path saved.
 */
package com.fenrobex.user.common.pub;

import android.os.Handler;
import android.os.Looper;

import com.fenrobex.user.common.util.MyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file at a time into a folder and tells the listener on the main thread: with the
 * saved file's path when it is saved, with "error" when it failed.
 */
public class DownloadUtil {

    public static final String ERROR = "error";

    /**
     * Told when a download ends.
     */
    public interface OnDownLoadFinishedListener {
        /**
         * path of the saved file, or "error".
         */
        void onComplete(String filePath);

        String getFilePath();
    }

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile DownloadUtil instance;

    /**
     * Bound to the main looper, so onComplete runs on the UI thread whichever thread did the
     * download.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is held; setting another replaces it for every download still running.
     */
    private OnDownLoadFinishedListener mListener;
    private String mFilePath;

    private DownloadUtil() {
    }

    public static DownloadUtil getInstance() {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                }
            }
        }
        return instance;
    }

    public void setOnDownLoadFinished(OnDownLoadFinishedListener listener) {
        mListener = listener;
    }

    /**
     * Path of the last file saved.
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Downloads url to savePath/saveName on a new thread; an existing file is kept and reported
     * at once.
     */
    public void startDown(final String url, final String saveName, final String savePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mFilePath is read only after download has returned true, having just set it; a
                // false result always reports ERROR.
                String result = download(url, saveName, savePath) ? mFilePath : ERROR;
                notifyFinished(result);
            }
        }).start();
    }

    private boolean download(String url, String saveName, String savePath) {
        if (url == null || saveName == null || savePath == null) {
            return false;
        }
        File dir = new File(savePath);
        // If the folder is missing and mkdirs fails, the download ends as failed before any
        // network access.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, saveName);
        // A non-empty file already under the name counts as done, with no network access; an empty
        // one is downloaded again.
        if (file.exists() && file.length() > 0) {
            mFilePath = file.getAbsolutePath();
            return true;
        }
        // Writing to a .tmp sibling keeps a partial body from ever sitting under the final name.
        File tmp = new File(dir, saveName + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.connect();
            // Any status other than 200 ends the download as failed before anything is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[4096];
            int count;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
            out.flush();
            // Closed before the rename and set to null, so the finally block does not close it a
            // second time.
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                return false;
            }
            mFilePath = file.getAbsolutePath();
            return true;
        } catch (Exception e) {
            MyUtil.showLog("DownloadUtil.download", String.valueOf(e));
            // Removes the partial .tmp file after any exception during connect, read or write.
            tmp.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void notifyFinished(final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs on the main thread, so whichever
                // listener is registered at that moment is told.
                if (mListener != null) {
                    mListener.onComplete(result);
                }
            }
        });
    }
}
