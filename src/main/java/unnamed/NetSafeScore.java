/*
 * Lazily created singleton score item for the NetSafe type.
 */
package unnamed;

import com.soldabex.safe.home.common.score.ScoreType;

public final class NetSafeScore implements ScoreItem {
    private static NetSafeScore instance = null;
    private ScoreConfig tracker = ScoreConfig.getInstance();

    private NetSafeScore() {
    }

    public static NetSafeScore getInstance() {
        if (instance == null) {
            instance = new NetSafeScore();
        }
        return instance;
    }

    @Override
    public final ScoreType getScoreType() {
        return ScoreType.NetSafe;
    }

    @Override
    public final void performAction() {
        // The score is 20 minus 2 for each count from ProtectStats, floored at 0. A count of 4
        // gives 12; a count of 15 gives -10, which becomes 0.
        int score = 20;
        int blockedCount = ProtectStats.getCount();
        if (blockedCount != 0) {
            score -= blockedCount * 2;
        }
        if (score < 0) {
            score = 0;
        }
        TpHolder.getTpInstance().updateScore(this, score);
    }
}
