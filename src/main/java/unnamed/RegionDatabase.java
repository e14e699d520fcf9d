/*
 * One SQLiteOpenHelper per process, made lazily from the application context, holds the table.
 * onCreate fills it only when the database file is first created, so the asset is read just once.
 * Both lookups normalize the number first: non-digits are dropped, and a leading 86 is removed
 * from a 13-digit number. The carrier lookup is static and needs no database.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Where a mobile number is registered: the carrier from its prefix, and the province from the
 * number-segment table "region" (7-digit segment -> province) of the database region.db, filled
 * from the data shipped in assets/region.txt (one "segment,province" a line).
 */
public final class RegionDatabase extends SQLiteOpenHelper {
    /**
     * Set once by getInstance under the class lock, then kept for the life of the process.
     */
    private static RegionDatabase instance;
    private final Context context;

    private RegionDatabase(Context context) {
        super(context, "region.db", null, 1);
        this.context = context;
    }

    public static synchronized RegionDatabase getInstance(Context context) {
        // With a null context and no instance yet, this returns null, so callers must check the
        // result.
        if (instance == null && context != null) {
            // Only the application context is kept, so the singleton never holds on to an
            // activity.
            instance = new RegionDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS region (segment TEXT PRIMARY KEY, province TEXT)");
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("region.txt"), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                // The comma-split fields of each line are bound in order to segment and province;
                // INSERT OR REPLACE keeps the last line for a repeated segment.
                db.execSQL("INSERT OR REPLACE INTO region VALUES (?, ?)", line.split(","));
            }
            in.close();
        } catch (IOException e) {
            // A read failure is only printed; the table keeps whatever rows were inserted before
            // it.
            e.printStackTrace();
        }
    }

    /**
     * Version 1 only; nothing is migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The province of the number's 7-digit segment, or null when the table does not know it. */
    public String getPhoneLocation(String phone) {
        String number = normalize(phone);
        // Example: "+86 139-0000-1111" becomes 8613900001111, loses its 86 and is looked up by
        // segment 1390000. A number with fewer than seven digits returns null without running a
        // query.
        if (number.length() < 7) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("region", new String[]{"province"}, "segment = ?",
                    new String[]{number.substring(0, 7)}, null, null, null);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            // Any failure, including failing to open the database, gives null rather than an
            // exception.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** "移动", "联通" or "电信" by the number's 3-digit prefix, else "未知运营商". */
    public static String getCarrier(String phone) {
        String number = normalize(phone);
        // Only an 11-digit number starting with 1 is classified; anything else is unknown.
        if (number.length() != 11 || number.charAt(0) != '1') {
            return "未知运营商";
        }
        String prefix = number.substring(0, 3);
        // Every token is exactly three digits between spaces, and the prefix is three digits with
        // no space, so contains only ever matches whole tokens. For example, 139 is in the first
        // list.
        if ("134 135 136 137 138 139 147 148 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198".contains(prefix)) {
            return "移动";
        } else if ("130 131 132 145 146 155 156 166 167 171 175 176 185 186 196".contains(prefix)) {
            return "联通";
        } else if ("133 149 153 173 174 177 180 181 189 190 191 193 199".contains(prefix)) {
            return "电信";
        }
        return "未知运营商";
    }

    private static String normalize(String phone) {
        if (phone == null) {
            return "";
        }
        String number = phone.replaceAll("[^0-9]", "");
        // Only a 13-digit number loses a leading 86, so a shorter number that starts with 86 stays
        // whole.
        if (number.startsWith("86") && number.length() == 13) {
            number = number.substring(2);
        }
        return number;
    }
}
