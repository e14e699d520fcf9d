/*
 * Passes every call to the ScoreManager from ScoreManagerHolder, fetched again on each call and
 * never stored, so the holder keeps no state. register does the same as add, schedule the same as
 * updateScore, and reset the same as update. The two-argument add first adds the item and then
 * dispatches its score.
 */
package unnamed;

/**
 * The score registry under the names its callers use: getTpInstance() gives the holder whose
 * methods hand on to the shared ScoreManager (items are added, score changes dispatched, all items
 * run again).
 */
public final class TpHolder {
    /**
     * Created eagerly; getTpInstance always returns this object.
     */
    private static final TpHolder instance = new TpHolder();

    private TpHolder() {
    }

    public static TpHolder getTpInstance() {
        return instance;
    }

    private static ScoreManager manager() {
        return ScoreManagerHolder.getInstance();
    }

    /** Adds a score item. */
    public void add(ScoreItem item) {
        manager().addItem(item);
    }

    public void register(ScoreItem item) {
        manager().addItem(item);
    }

    /** Adds a score item and reports its current score. */
    public void add(ScoreItem item, int score) {
        manager().addItem(item);
        manager().dispatchUpdate(item, score);
    }

    /** Reports a new score of an item. */
    public void updateScore(ScoreItem item, int score) {
        manager().dispatchUpdate(item, score);
    }

    public void schedule(ScoreItem item, int score) {
        manager().dispatchUpdate(item, score);
    }

    /** Runs every item again, e.g. after the login state changed. */
    public void update() {
        manager().executeAll();
    }

    public void reset() {
        manager().executeAll();
    }
}
