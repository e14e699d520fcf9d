/*
 * Singleton score item for the SpamSms score type. performAction turns the ProtectStats count into
 * a score and schedules it on the TpHolder instance, and update and refresh both rerun that
 * calculation.
 */
package unnamed;

import com.soldabex.safe.home.common.score.ScoreType;

public final class SpamSmsScoreTask implements ScoreItem {
    private static SpamSmsScoreTask instance;
    private ScoreConfig scoreManager = ScoreConfig.getInstance();

    private SpamSmsScoreTask() {
    }

    @Override
    public final ScoreType getScoreType() {
        return ScoreType.SpamSms;
    }

    @Override
    public final void performAction() {
        int count = ProtectStats.getCount();
        int score;
        // The score loses 2 per counted item from a base of 20: a count of 3 gives 14, and a count
        // of 0 gives 20 either way.
        if (count == 0) {
            score = 20;
        } else {
            score = 20 - 2 * count;
        }

        // Clamps at zero, so a count of 11 (20 - 22 = -2) schedules 0.
        if (score < 0) {
            score = 0;
        }

        TpHolder.getTpInstance().schedule(this, score);
    }

    public static SpamSmsScoreTask getInstance() {
        if (instance == null) {
            instance = new SpamSmsScoreTask();
        }

        return instance;
    }

    /**
     * Recomputes the score after the spam log changed.
     */
    public final void update() {
        performAction();
    }

    public final void refresh() {
        update();
    }
}
