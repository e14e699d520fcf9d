package unnamed;

/**
 * Holds the shared push service.
 */
public final class PushIdProvider {
    /**
     * The shared instance, created when this class is first loaded.
     */
    public static PushServiceImpl instance = new PushServiceImpl((byte) 0);
}
