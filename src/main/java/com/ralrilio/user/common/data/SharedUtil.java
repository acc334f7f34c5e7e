package com.ralrilio.user.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ralrilio.user.base.application.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地存储工具。Values live in the same "PlayerPrefs" file that BaseActivity and OpenActivity read
 * the privacy flag from; the context is the application's, so callers pass none.
 */
public class SharedUtil {

    private static SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void removeData(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * 序列化对象并保存。The object is written with Java serialization and stored as Base64 under
     * key; anything in it that is not Serializable makes this throw NotSerializableException.
     */
    public static void serialize(Object object, String key) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        oos.close();
        setString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
    }

    /**
     * 读取序列化的对象，nothing stored under key gives null.
     */
    public static Object deSerialize(String key) throws IOException, ClassNotFoundException {
        String value = getString(key, "");
        if (value.length() == 0) {
            return null;
        }
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
        try {
            return ois.readObject();
        } finally {
            ois.close();
        }
    }
}
