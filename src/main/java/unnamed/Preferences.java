/*
 * Wraps one private SharedPreferences file opened by name. The typed get/put overloads only choose
 * among the typed methods, and those call SharedPreferences directly. Every write opens its own
 * editor and calls apply, so several puts are separate asynchronous commits rather than one batch.
 * Storage works on the same file for whole-file reads and clearing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * A named SharedPreferences file. get/put are overloaded on the value type; each writes at once
 * (apply).
 */
public class Preferences {

    public final SharedPreferences preferences;

    /**
     * The whole file: read all entries or clear them.
     */
    public final Storage storage;

    public Preferences(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        storage = new Storage();
    }

    /**
     * An inner class, so it works on the enclosing instance's preferences field.
     */
    public final class Storage {
        public Map<String, ?> getAll() {
            return preferences.getAll();
        }

        public void clear() {
            // Like the single-key writes, clear is applied asynchronously.
            preferences.edit().clear().apply();
        }
    }

    public long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    /**
     * Among these overloads String is the only reference type, so get(key, null) resolves here.
     */
    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    /**
     * An int literal default selects this overload rather than the long one. For example, get("k",
     * 0) reads through getInt, and a key stored with putLong makes SharedPreferences throw
     * ClassCastException.
     */
    public int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * SharedPreferences treats a null string value as removing the key.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
