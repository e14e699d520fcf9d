/*
 * Holds one PushServiceImpl created when the class is loaded, reachable through three fields and
 * getInstance.
 */
package unnamed;

/**
 * Holds the shared push service.
 */
public final class PushServiceHolder {
    /**
     * The shared instance, created when this class is first loaded.
     */
    public static PushServiceImpl instance = new PushServiceImpl((byte) 0);
    /** Other names callers use for the same instance. */
    public static final PushServiceImpl INSTANCE = instance;
    /**
     * INSTANCE and service are final copies of the reference taken at class load. If instance is
     * later reassigned, they keep the original object while getInstance returns the new one.
     */
    public static final PushServiceImpl service = instance;

    public static PushServiceImpl getInstance() {
        return instance;
    }
}
