package unnamed;

/**
 * Short logging helpers; each hands on to Logger2.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static int e(String tag, String message) {
        return Logger2.error(tag, message);
    }

    public static int d(String tag, String message) {
        return Logger2.debug(tag, message);
    }

    public static int print(String tag, String message) {
        return Logger2.debug(tag, message);
    }
}
