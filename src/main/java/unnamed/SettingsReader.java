/*
 * Reads single values from the settings table by name. The typed helpers fall back to a default
 * when the row or value is missing or unusable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 读取settings表中的设置
 */
public final class SettingsReader {
    private final SQLiteDatabase db;

    public SettingsReader(SQLiteDatabase db) {
        this.db = db;
    }

    public final String getString(String name, String defaultValue) {
        Cursor cursor = db.query("settings", new String[]{"value"}, "setting=?", new String[]{name}, null, null, null);
        try {
            // Only the first matching row counts, and a stored NULL falls back to the default.
            if (cursor.moveToNext() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } finally {
            // Closed in finally, so the cursor is freed even when the method returns from inside
            // the try block.
            cursor.close();
        }
        return defaultValue;
    }

    public final boolean getBoolean(String name, boolean defaultValue) {
        String value = getString(name, null);
        // Example: "1", "true" or "TRUE" give true, while "0" or "yes" give false, not the
        // default. Only a missing value returns the default.
        return value != null ? "1".equals(value) || "true".equalsIgnoreCase(value) : defaultValue;
    }

    public final int getInt(String name, int defaultValue) {
        String value = getString(name, null);
        if (value != null) {
            try {
                // parseInt does not trim whitespace, so a stored " 12" falls back to the default.
                return Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }
}
