/*
 * Pairs a result title with a level and marks it credible when the level is 0 or the title equals
 * the skin's credible or whitelist title text.
 */
package unnamed;

public final class VirusResultTitle {

    public String title;
    public int level;
    public boolean isCredible;

    // Ctor.
    public VirusResultTitle(String title, final int level) {
        this.title = title;
        this.level = level;
        this.isCredible = (level == 0)
                || SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_result_title_credible").equals(title)
                || SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_result_title_whitelist").equals(title);
    }
}
