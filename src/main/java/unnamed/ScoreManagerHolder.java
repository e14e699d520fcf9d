/*
 * Holds one ScoreManager, created when the class loads, and returns that same instance on every
 * call.
 */
package unnamed;

public final class ScoreManagerHolder {
    private static final ScoreManager instance = new ScoreManager((byte) 0);
    public static ScoreManager getInstance() {
        return instance;
    }
}
