/*
 * Non-instantiable helper whose one static method tries each source in turn and stops at the first
 * that loads.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library: first from the system library path, then from the app's own lib and
 * files folders. A library found nowhere is logged; its native methods then fail when called.
 */
public final class NativeLoader {

    private NativeLoader() {
    }

    public static void loadNativeLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return;
        } catch (UnsatisfiedLinkError e) {
            // Without a context the fallback folders cannot be found, so the failure is only
            // logged.
            if (context == null) {
                Logger2.debug("NativeLoader", "not loaded: " + name);
                return;
            }
        }
        // mapLibraryName adds the platform prefix and suffix, turning "foo" into "libfoo.so" on
        // Android.
        String fileName = System.mapLibraryName(name);
        File[] candidates = new File[]{
                new File(context.getApplicationInfo().nativeLibraryDir == null ? "" : context.getApplicationInfo().nativeLibraryDir, fileName),
                new File(context.getFilesDir(), fileName)};
        for (File file : candidates) {
            if (file.exists()) {
                // An UnsatisfiedLinkError from System.load on a file that exists is not caught
                // here and reaches the caller.
                System.load(file.getAbsolutePath());
                return;
            }
        }
        // Callers guard only against exceptions, so a missing library is reported, not thrown.
        Logger2.debug("NativeLoader", "native library not found: " + name);
    }
}
