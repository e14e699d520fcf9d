/*
 * Forwards log entries to a static sink, turning a throwable into text first; with no sink set,
 * every call does nothing.
 */
package unnamed;

public final class Logger3 {

	private static LogSink logger;

	public static void logThrowable(String tag, String message, Throwable throwable) {
		if (logger != null) {
			logger.log(tag, message, LogSink.throwableToString(throwable));
		}
	}

	public static void logMessage(String tag, String message, String message2) {
		if (logger != null) {
			logger.log(tag, message, message2);
		}
	}
}
