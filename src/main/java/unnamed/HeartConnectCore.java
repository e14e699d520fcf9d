/*
 * Reports the heart-connect part of the safety score to the shared score holder whenever
 * performAction runs.
 */
package unnamed;

import com.soldabex.safe.home.common.score.ScoreType;

/**
 * The anti-fraud (heart connect) part of the safety score: full 20 points once this phone is
 * registered in heart connect and has connected someone (the flag ScoreHeartConnectSetter sets),
 * otherwise 0.
 */
public final class HeartConnectCore implements ScoreItem {
    private static HeartConnectCore instance;

    private HeartConnectCore() {
    }

    public static synchronized HeartConnectCore getInstance() {
        if (instance == null) {
            instance = new HeartConnectCore();
        }
        return instance;
    }

    @Override
    public ScoreType getScoreType() {
        return ScoreType.FraudMobile;
    }

    @Override
    public void performAction() {
        // Read from the store on each call, so the score follows the flag with no caching.
        boolean connected = new Preferences(AppHolder.getContext(), "AddScoreDateProvider").get("addScoreHeartConnect", false);
        // Both conditions are needed: a phone that is registered but has never connected still
        // scores 0.
        int score = HeartPreferences.getInstance().isFirstRegister() && connected ? 20 : 0;
        TpHolder.getTpInstance().updateScore(this, score);
    }
}
