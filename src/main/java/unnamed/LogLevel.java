package unnamed;

/**
 * How much of each HTTP exchange a LoggingInterceptor writes.
 */
public final class LogLevel {
    public static final int NONE = 0;
    public static final int BASIC = 1;
    public static final int HEADERS = 2;
    public static final int BODY = 3;

    private LogLevel() {
    }
}
