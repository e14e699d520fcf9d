/*
 * Lazily created singleton that exposes the "score" Preferences store only through its public
 * config field.
 */
package unnamed;

public final class ScoreConfig {

    private static ScoreConfig instance;

    public Preferences config;

    private ScoreConfig() {
        config = new Preferences(AppHolder.getContext(), "score");

    }

    public static ScoreConfig getInstance() {
        if (instance == null) {
            instance = new ScoreConfig();
        }
        return instance;
    }


}
