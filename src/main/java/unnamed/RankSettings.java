/*
 * Stores the last rank sort and sum as strings in the ranksetting preferences. The getters return
 * an empty string when nothing is saved.
 */
package unnamed;

public final class RankSettings {
    private static final Preferences prefs = new Preferences(AppHolder.getContext(), "ranksetting");

    public static void setRankSort(String id){
        prefs.putString("rank_sort", id);
    }
    public static String getRankSort(){
        return prefs.getString("rank_sort", "");
    }
    public static void setRankSum(String sum){
        prefs.putString("rank_sum",sum);
    }
    public static String getRankSum(){
        return prefs.getString("rank_sum","");
    }
}
