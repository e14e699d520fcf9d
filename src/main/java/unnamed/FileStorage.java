/*
 * Saves and loads single objects with Java serialization, one file per name, in a private
 * directory that file() creates on demand. Both public methods lock on the class, so a save and a
 * load in this process never overlap.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in files under the app's private "object_cache" directory, one file
 * per name. Failures are printed; a missing or unreadable object loads as null.
 */
public final class FileStorage {
    private FileStorage() {
    }

    /**
     * Called on every save and load, so a deleted directory is made again before the file is
     * opened.
     */
    private static File file(String name) {
        File dir = new File(AppHolder.getContext().getFilesDir(), "object_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static synchronized void saveObject(String name, Object object) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a save replaces the earlier object
            // under that name. An object that can't be serialized ends in a printed exception.
            out = new ObjectOutputStream(new FileOutputStream(file(name)));
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static synchronized Object loadObject(String name) {
        File f = file(name);
        // A name that was never saved returns null without printing anything.
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
