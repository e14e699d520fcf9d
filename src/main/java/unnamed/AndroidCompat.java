/*
 * Holds a flag for Android releases below API level 24 and a shared mutable counter.
 */
package unnamed;

import android.os.Build;

public final class AndroidCompat {

    public static final boolean IS_PRE_NOUGAT = Build.VERSION.SDK_INT < 24;

    public static long counter = 0L;

}
