/*
 * Plain data holder for one banner slide, with a skin-provided default drawable resolved when each
 * instance is created.
 */
package unnamed;

import android.support.annotation.DrawableRes;

import com.soldabex.safe.theme.skin.SkinProxy;

public final class BannerEntity {

    public int type;

    public String imageUrl;
    public String clickUrl;

    public int bannerId;

    /**
     * Looked up by name from the current skin on every construction, so a banner with no image
     * still has a placeholder resource id.
     */
    @DrawableRes
    public int defaultImage = SkinManager.getCurrentSkin(AppHolder.getContext()).findResource(SkinProxy.R2.drawable,"common_bg_banner_default");

    @Override
    public String toString() {
        // bannerId and defaultImage are left out of the text.
        return "BannerEntity{" +
                "type=" + type +
                ", imageUrl='" + imageUrl + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                '}';
    }
}
