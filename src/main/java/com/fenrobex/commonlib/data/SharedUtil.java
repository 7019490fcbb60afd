/*
 * Static persistence helpers over one private SharedPreferences file named "config". Primitive
 * values go straight into preferences. Objects are stored as strings, either as Java serialization
 * turned into a URL-encoded ISO-8859-1 string or as Base64. All writes share one Editor, and most
 * use apply, which persists asynchronously. The preferences are resolved during class
 * initialization, so CommonContextWrapper.init must already hold a live context when any method
 * here is first used.
 */
package com.fenrobex.commonlib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.fenrobex.commonlib.CommonContextWrapper;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 用于保存数据在SharedPreferences中 本地持久化存储工具类
 * <p/>
 */
public class SharedUtil {
    private static final String SP_NAME = "config";
    /**
     * If the wrapper was never initialised or its context was collected, getContext returns null,
     * and class initialization fails with an exception that leaves SharedUtil unusable for the
     * rest of the process.
     */
    private static SharedPreferences sharedPreferences = CommonContextWrapper
        .getInstance()
        .getContext()
        .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    /**
     * One editor is reused by every write method, so edits pending from one call are flushed by
     * the next apply or commit, whichever method issues it.
     */
    private static SharedPreferences.Editor editor = sharedPreferences.edit();

    public static void removeData(String key) {
        editor.remove(key);
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public static void setString(String key, String defValue) {
        // A null value removes the key instead of storing it, so later reads fall back to the
        // caller's default.
        if (defValue == null) {
            removeData(key);

        } else {
            editor.putString(key, defValue);
            editor.apply();
        }

    }

    public static long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public static void setLong(String key, long defValue) {
        editor.putLong(key, defValue);
        editor.apply();
    }

    public static void setInt(String key, int defValue) {
        editor.putInt(key, defValue);
        editor.apply();
    }

    public static void setBoolean(String key, boolean defValue) {
        editor.putBoolean(key, defValue);
        editor.apply();
    }

    public static void setFloat(String key, float defValue) {
        editor.putFloat(key, defValue);
        editor.apply();
    }

    public static void clearData() {
        editor.clear();
        editor.apply();
    }

    /**
     * @param object 储存对象
     * @param key    key
     * @throws IOException
     */

    public static void serialize(Object object, String key) throws java.io.IOException {
        // 序列化对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // 因为二进制流无法直接保存为xml文件，所以需要先将二进制流经过URL编码，
        String base64 = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        oos.close();
        baos.close();
        editor.putString(key, base64);
        // A Gson JSON form is stored alongside, under the key with "json" appended, and both
        // strings are applied together.
        editor.putString(key + "json", new Gson().toJson(object));
        editor.apply();
    }

    public static Object deSerialize(String key) throws StreamCorruptedException,
        java.io.IOException, ClassNotFoundException {
        String base64 = getString(key, "");
        // A missing string and an empty string both mean nothing was stored, so the caller gets
        // null rather than a stream error.
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // Reverses serialize: URL-decode, turn the ISO-8859-1 text back into the original bytes,
        // then deserialize.
        base64 = URLDecoder.decode(base64, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64
            .getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Object obj = objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return obj;
    }

    /**
     * 将可序列化对象经过base64编码后保存
     */
    public static void putBean(String key, Object object) {
        // An object that is not Serializable is rejected up front with IllegalArgumentException
        // rather than failing inside writeObject.
        if (object instanceof Serializable) {
            ObjectOutputStream out = null;
            try {
                // 保存对象
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                out = new ObjectOutputStream(baos);
                out.writeObject(object);
                // 将对象放到OutputStream中
                // 将对象转换成byte数组，并将其进行base64编码
                String objectVal = new String(Base64.encode(
                    baos.toByteArray(), Base64.DEFAULT));
                // 将编码后的字符串写到SharedPreferences中
                editor.putString(key, objectVal).commit();
            } catch (IOException e) {
                // On an IOException nothing is stored, and the previous value under key remains.
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
    }

    /**
     * 读取经过base64编码保存的对象，未保存时返回null
     */
    public static Object getBean(String key) {
        Object object = null;
        // Every failure, from Base64 decoding to an unknown class, is caught and printed and
        // leaves object null, so callers cannot tell a corrupt entry from a missing one.
        try {
            String productBase64 = getString(key, "");
            if (productBase64.equals("")) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(productBase64.getBytes(),
                Base64.NO_PADDING);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * An IOException from serialize is raised before anything is put, and it is swallowed here, so
     * the value is silently not saved and any earlier value stays readable.
     */
    public static <T> void saveSerializeObject(String key, T defaultValue) {
        try {
            serialize(defaultValue, key);
        } catch (IOException e) {

        }
    }

    /**
     * Turns every deserialization error into null, the same result as an absent key; CacheHandler
     * then returns the caller's default for both.
     */
    public static Object getSerializeObject(String key) {
        try {
            return deSerialize(key);
        } catch (Exception e) {
            return null;
        }
    }

}
