package unnamed;

/**
 * Receives the lines a LoggingInterceptor writes.
 */
public interface LogSink {
    void log(String message);
}
