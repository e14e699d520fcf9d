/*
 * Holds the one BroadcastDispatcher for the process, created when this class is first loaded.
 */
package unnamed;

public final class BroadcastDispatcherHolder {
    private static final BroadcastDispatcher dispatcher = new BroadcastDispatcher();

    public static BroadcastDispatcher getDispatcher() {
        return dispatcher;
    }
}
