/*
 * Sets addScoreHeartConnect to true in the "AddScoreDateProvider" Preferences store, and nothing
 * here ever clears it.
 */
package unnamed;

public final class ScoreHeartConnectSetter {

    private static final Preferences addScoreDateProvider = new Preferences(AppHolder.getContext(),"AddScoreDateProvider");

    public static void enableScoreHeartConnect(){
        addScoreDateProvider.putBoolean("addScoreHeartConnect",true);
    }

}
