/*
 * Gives static access to the dispatcher kept by BroadcastDispatcherHolder; both getters make the
 * same holder call, so callers can use either name.
 */
package unnamed;

/**
 * The process-wide broadcast dispatcher under the names the modules use.
 */
public final class ReceiverRegistry {

    private ReceiverRegistry() {
    }

    public static BroadcastDispatcher getDispatcher() {
        return BroadcastDispatcherHolder.getDispatcher();
    }

    public static BroadcastDispatcher getInstance() {
        return BroadcastDispatcherHolder.getDispatcher();
    }
}
