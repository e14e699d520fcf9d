/*
 * Adds up the unread blocked SMS and the unread blocked calls.
 */
package unnamed;

/**
 * Counts used by the safety scores: the blocked calls and SMS the user has not looked at yet.
 */
public final class ProtectStats {

    private ProtectStats() {
    }

    public static int getCount() {
        // Read state 0 selects the entries not yet looked at. Both lists are loaded in full only
        // so that their sizes can be added.
        return SpamSmsDao.getInstance().queryByReadState(0).size()
                + SpamCallDao.getInstance().queryByReadState(0).size();
    }
}
