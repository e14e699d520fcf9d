package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Receives the lines a LoggingInterceptor writes, and Logger3's tagged messages.
 */
public interface LogSink {
    void log(String message);

    /**
     * Logger3's form: the tag and message on one line, the detail (may be null) below.
     */
    default void log(String tag, String message, String detail) {
        log(tag + ": " + message + (detail == null ? "" : "\n" + detail));
    }

    /**
     * The stack trace as text, as printStackTrace writes it.
     */
    static String throwableToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
