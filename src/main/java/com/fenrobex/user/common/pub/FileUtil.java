/*
 * Static file helpers built on java.io. Recursive delete, size and cache cleaning walk folders
 * through listFiles. Text is read and written as UTF-8 through readStream and close. Names are
 * derived from paths and urls, and getMD5FilenameFromUrl uses getFileName to keep a url's
 * extension. Failures show as return values (false, null, "" or 0) rather than exceptions.
 */
package com.fenrobex.user.common.pub;

import android.content.res.Resources;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;

/**
 * File helpers: text files, assets, sizes and cache folders.
 */
public class FileUtil {

    private static final String CHARSET = "UTF-8";

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Creates the folder (with its parents) when missing and returns its path.
     */
    public static String checkDirPath(String dirPath) {
        // Null or empty input gives "" and creates nothing. The result of mkdirs is not checked,
        // so the returned path is not proof that the folder exists.
        if (dirPath == null || dirPath.length() == 0) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    /**
     * Depth first: children go before the folder, because File.delete cannot remove a non-empty
     * folder. The result only says whether this file itself was removed, and a missing file gives
     * false.
     */
    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the folder cannot be read, hence the check.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Deletes everything inside the folder but keeps the folder.
     */
    public static void cleanCustomCache(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        // A plain file or a missing path is left alone.
        if (!dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * Size in bytes of the file, or of everything in the folder.
     */
    public static long getFileSize(File file) {
        // Sums folders recursively, e.g. a folder with files of 100 and 200 bytes plus a subfolder
        // holding 50 bytes gives 350.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * A size for people: "0B", "512B", "1.50KB", "3.20MB", "1.00GB".
     */
    public static String formatFileSize(long size) {
        // Binary units with two decimals; the separator follows the default locale. E.g. 1536
        // gives 1536 / 1024 = 1.5, shown as "1.50KB", while 1023 stays "1023B".
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * Copies the file to the destination path, making its folder; true when the whole file was
     * copied.
     */
    public static boolean copy2SD(String sourcePath, String destPath) {
        File source = new File(sourcePath);
        if (!source.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        // Missing parent folders are made so a fresh destination works. If they still cannot be
        // made, opening the output stream throws IOException and the method returns false.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // try-with-resources closes both streams even on failure; an existing destination file is
        // overwritten.
        try (InputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            // read gives -1 at end of file, which the > 0 test also stops on.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The last part of a path or url, without its query.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /**
     * A file name made of the MD5 of the url and the url's extension, so each url always maps to
     * the same name.
     */
    public static String getMD5FilenameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String name = getFileName(url);
        // The extension comes from the last dot and keeps it, e.g. "pic.v2.png" gives ".png"; a
        // name without a dot adds nothing to the hash.
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : "";
        return MD5Util.getMD5Encoding(url) + extension;
    }

    /**
     * The whole text of the file, or null when it cannot be read.
     */
    public static String readFile(String path) {
        // A missing path gives null at once. A folder passes this check, but then fails to open as
        // a stream and also gives null.
        if (!isFileExist(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes the text to the file, replacing it, and creates the folder when missing. Returns
     * whether it was written.
     */
    public static boolean writeFile(String path, String content) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            // false opens the file for replacing rather than appending, so a shorter text leaves
            // nothing of the old one. Null content writes an empty file.
            writer = new OutputStreamWriter(new FileOutputStream(file, false), CHARSET);
            writer.write(content == null ? "" : content);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    // A close failure after the flush is ignored, and the method still returns
                    // true.
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The text of an asset file; "" when it cannot be read.
     */
    public static String getFromAssets(Resources resources, String fileName) {
        InputStream in = null;
        try {
            in = resources.getAssets().open(fileName);
            return readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Decodes UTF-8 in 4096-char chunks until read gives -1. It does not close the stream; its
     * callers do that in their finally blocks.
     */
    private static String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, CHARSET));
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, count);
        }
        return builder.toString();
    }

    /**
     * Close errors are swallowed so they cannot replace the result already computed.
     */
    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
