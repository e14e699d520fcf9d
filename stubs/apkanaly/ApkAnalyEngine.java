// Stand-in for the work of the native library "apk-analy" (see stubs/native/apk-analy.c, which hands each
// native method of VirusAnalysisNative to this class). Keeps a local rule database (SQLite, at the path
// given to analysePrepare) with tables white(pkg), black(kind, value, name, description) and version(name),
// and rates an APK file against it: package whitelist, signature, strings, class names and resource names.
package apkanaly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkAnalyEngine {

    private static final String CERT_CLASS = "com.soldabex.safe.module.antivirus.model.VirusAnalysisNative$Cert";
    private static Context context;
    private static SQLiteDatabase db;

    private ApkAnalyEngine() {
    }

    public static synchronized int analysePrepare(Context ctx, String dbPath, String cacheDir) {
        context = ctx;
        try {
            if (db == null || !db.isOpen()) {
                File f = new File(dbPath);
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                }
                db = SQLiteDatabase.openOrCreateDatabase(f, null);
                db.execSQL("CREATE TABLE IF NOT EXISTS white(pkg TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS black(kind TEXT, value TEXT, name TEXT, description TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS version(name TEXT)");
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static synchronized void destroyClean() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public static synchronized boolean execSqlWithoutResult(Context ctx, String sql, Object[] args) {
        if (db == null) {
            return false;
        }
        try {
            db.execSQL(sql, args == null ? new Object[0] : args);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getVirusDBVersion(Context ctx, String dbPath) {
        SQLiteDatabase d = null;
        Cursor c = null;
        try {
            d = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            c = d.rawQuery("SELECT name FROM version LIMIT 1", null);
            return c.moveToFirst() ? c.getString(0) : "";
        } catch (Exception e) {
            return "";
        } finally {
            if (c != null) c.close();
            if (d != null) d.close();
        }
    }

    /** Hex MD5 of the file; the fast form digests the size, the first and the last 64 KB. */
    public static String getFileMd5(String path, boolean fast) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                md.update(String.valueOf(path).getBytes(StandardCharsets.UTF_8));
                return hex(md.digest());
            }
            if (fast) {
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                try {
                    long len = raf.length();
                    md.update(String.valueOf(len).getBytes(StandardCharsets.US_ASCII));
                    byte[] buf = new byte[(int) Math.min(65536, len)];
                    raf.readFully(buf);
                    md.update(buf);
                    if (len > buf.length) {
                        raf.seek(Math.max(buf.length, len - 65536));
                        byte[] tail = new byte[(int) (len - raf.getFilePointer())];
                        raf.readFully(tail);
                        md.update(tail);
                    }
                } finally {
                    raf.close();
                }
            } else {
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        md.update(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSignKeyMagic(String path, int index, int flag) {
        Signature[] signs = signatures(path);
        if (signs == null || index < 0 || index >= signs.length) {
            return "";
        }
        return digest(signs[index].toByteArray(), "MD5");
    }

    public static void analyseApkFile(Object target, String path, int timeout) {
        try {
            set(target, "apkMd5sum", getFileMd5(path, false));
            PackageInfo info = archiveInfo(path);
            Signature[] signs = info == null ? null : info.signatures;
            if (signs != null) {
                Class<?> certClass = Class.forName(CERT_CLASS);
                Object certs = Array.newInstance(certClass, signs.length);
                for (int i = 0; i < signs.length; i++) {
                    Object cert = certClass.getDeclaredConstructor().newInstance();
                    byte[] raw = signs[i].toByteArray();
                    set(cert, "cert", raw);
                    set(cert, "md5sum", digest(raw, "MD5"));
                    set(cert, "sha1", digest(raw, "SHA-1"));
                    set(cert, "magic", digest(raw, "MD5"));
                    Array.set(certs, i, cert);
                }
                set(target, "allCerts", certs);
            }
            SQLiteDatabase d = db;
            if (d == null) {
                return;
            }
            if (info != null && exists(d, "SELECT 1 FROM white WHERE pkg=?", info.packageName)) {
                set(target, "inAppWhite", true);
            }
            if (signs != null) {
                for (Signature s : signs) {
                    if (match(target, d, "sign", digest(s.toByteArray(), "MD5"))) {
                        set(target, "inMagicBlack", true);
                    }
                }
            }
            Cursor c = d.rawQuery("SELECT kind, value, name, description FROM black WHERE kind IN ('string','class','resource')", null);
            try {
                while (c.moveToNext()) {
                    String kind = c.getString(0);
                    String value = c.getString(1);
                    boolean hit = false;
                    if ("string".equals(kind)) {
                        hit = fileContains(path, value);
                        if (hit) set(target, "inStringBlack", true);
                    } else if ("class".equals(kind)) {
                        hit = zipContains(path, value, true);
                        if (hit) set(target, "inClassBlack", true);
                    } else {
                        hit = zipContains(path, value, false);
                        if (hit) set(target, "inResourceBlack", true);
                    }
                    if (hit) {
                        set(target, "virusName", c.getString(2));
                        set(target, "virusDescription", c.getString(3));
                    }
                }
            } finally {
                c.close();
            }
        } catch (Exception ignore) {
        }
    }

    private static boolean match(Object target, SQLiteDatabase d, String kind, String value) throws Exception {
        Cursor c = d.rawQuery("SELECT name, description FROM black WHERE kind=? AND value=?", new String[]{kind, value});
        try {
            if (c.moveToFirst()) {
                set(target, "virusName", c.getString(0));
                set(target, "virusDescription", c.getString(1));
                return true;
            }
            return false;
        } finally {
            c.close();
        }
    }

    private static boolean exists(SQLiteDatabase d, String sql, String arg) {
        if (arg == null) {
            return false;
        }
        Cursor c = d.rawQuery(sql, new String[]{arg});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private static PackageInfo archiveInfo(String path) {
        if (context == null || path == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }

    private static Signature[] signatures(String path) {
        PackageInfo info = archiveInfo(path);
        return info == null ? null : info.signatures;
    }

    private static boolean fileContains(String path, String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        try {
            return indexOf(readAll(new FileInputStream(path)), value.getBytes(StandardCharsets.UTF_8)) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Class names are looked for inside the dex files, resource names among the entry names. */
    private static boolean zipContains(String path, String value, boolean inDex) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            byte[] needle = ("L" + value.replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (inDex) {
                    if (entry.getName().endsWith(".dex") && indexOf(readAll(zip.getInputStream(entry)), needle) >= 0) {
                        return true;
                    }
                } else if (entry.getName().equals(value) || entry.getName().startsWith(value + "/")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static String digest(byte[] data, String algorithm) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
