/*
 * Score item for traffic exceptions, kept as one shared INSTANCE.
 */
package unnamed;

import com.soldabex.safe.home.common.score.ScoreType;

public final class TrafficScoreRule implements ScoreItem {
    public static TrafficScoreRule INSTANCE;
    private ScoreConfig config;

    public TrafficScoreRule() {
        super();
        this.config = ScoreConfig.getInstance();
    }

    @Override
    public final ScoreType getScoreType() {
        return ScoreType.TrafficException;
    }

    @Override
    public final void performAction() {
        // The score is read from preferences on each call, defaults to 20, and is truncated to an
        // int, so 20.7 counts as 20.
        TpHolder.getTpInstance().add(this, (int) this.config.config.preferences.getFloat("float_exception_score", 20f));
    }
}
