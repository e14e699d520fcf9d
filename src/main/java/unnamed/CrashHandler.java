/*
 * Lazy singleton that prints a thrown exception's stack trace and logs the thread name with the
 * exception through Logger2.
 */
package unnamed;

/**
 * Catches exceptions thrown inside the interception SDK's callbacks: they are printed and logged
 * instead of ending the process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private CrashHandler() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        Logger2.debug("CrashHandler", thread.getName() + ": " + throwable);
    }
}
