/*
 * Static logging facade. write goes to the FileLogger backend, which buffers the message in memory
 * before logging it. The level methods go straight to log, which prints to Android logcat only
 * while LogConfig2.enabled is set. The varargs overloads join their arguments with no separator,
 * and dump forwards to the backend.
 */
package unnamed;

import android.util.Log;

import com.soldabex.safe.common.logger.LoggerLevel;

public final class Logger2 {
    /**
     * Fixed at class initialisation to the shared FileLogger; there is no setter.
     */
    private static LogBackend backend = FileLoggerHolder.instance;

    public static int write(String tag, String message) {
        return backend.write(tag, message);
    }

    public static int verbose(String tag, String message) {
        return log(tag, LoggerLevel.Verbose, null, message);
    }

    public static int info(String tag, String message) {
        return log(tag, LoggerLevel.Info, null, message);
    }

    public static int warn(String tag, String message) {
        return log(tag, LoggerLevel.Warn, null, message);
    }

    /**
     * Arguments are joined without separators and a null becomes a notice: warn(tag, "a", null, 3)
     * logs "aLogger Error Object number: 1 is equal to null3". A null array logs an empty message.
     */
    public static int warn(String tag, Object... messages) {
        StringBuilder builder = new StringBuilder(64);
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                if (messages[i] == null) {
                    builder.append("Logger Error Object number: ").append(i).append(" is equal to null");
                } else {
                    builder.append(messages[i].toString());
                }
            }
        }
        return log(tag, LoggerLevel.Warn, null, builder.toString());
    }

    public static int debug(String tag, String message) {
        return log(tag, LoggerLevel.Debug, null, message);
    }

    public static int debug(String tag, Object... messages) {
        StringBuilder builder = new StringBuilder(64);
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                if (messages[i] == null) {
                    builder.append("Logger Error Object number: ").append(i).append(" is equal to null");
                } else {
                    // String.valueOf and toString give the same text for the non-null values that
                    // reach these branches.
                    builder.append(String.valueOf(messages[i]));
                }
            }
        }
        return log(tag, LoggerLevel.Debug, null, builder.toString());
    }

    public static int error(String tag, String message) {
        return log(tag, LoggerLevel.Error, null, message);
    }

    public static int error(String tag, Object... messages) {
        StringBuilder builder = new StringBuilder(64);
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                if (messages[i] == null) {
                    builder.append("Logger Error Object number: ").append(i).append(" is equal to null");
                } else {
                    builder.append(String.valueOf(messages[i]));
                }
            }
        }
        return log(tag, LoggerLevel.Error, null, builder.toString());
    }

    public static void dump(DumpCallback callback) {
        backend.dump(callback);
    }

    /**
     * Package code such as FileLogger calls this directly. Each level checks LogConfig2.enabled on
     * its own, and t, when non-null, is passed through so Log appends its stack trace.
     */
    protected static int log(String tag, LoggerLevel level, Throwable t, String msg) {
        // Tags that are null or longer than 23 characters are dropped with a return of 0, as if
        // nothing was written.
        if (tag == null || tag.length() > 23) {
            return 0;
        }
        // Stays 0 when logging is disabled or the level matches no case; otherwise it holds the
        // byte count that android.util.Log returns.
        int bytes = 0;
        switch (level) {
        case Verbose:
            if (LogConfig2.enabled) {
                bytes = t == null ? Log.v(tag, msg) : Log.v(tag, msg, t);
            }
            break;
        case Info:
            if (LogConfig2.enabled) {
                bytes = t == null ? Log.i(tag, msg) : Log.i(tag, msg, t);
            }
            break;
        case Warn:
            if (LogConfig2.enabled) {
                bytes = t == null ? Log.w(tag, msg) : Log.w(tag, msg, t);
            }
            break;
        case Debug:
            if (LogConfig2.enabled) {
                bytes = t == null ? Log.d(tag, msg) : Log.d(tag, msg, t);
            }
            break;
        case Error:
            if (LogConfig2.enabled) {
                bytes = t == null ? Log.e(tag, msg) : Log.e(tag, msg, t);
            }
            break;
        case Assert:
            if (LogConfig2.enabled) {
                // Assert goes through Log.wtf, the platform's channel for conditions that should
                // never happen.
                bytes = t == null ? Log.wtf(tag, msg) : Log.wtf(tag, msg, t);
            }
            break;
        default:
        }
        return bytes;
    }

}
