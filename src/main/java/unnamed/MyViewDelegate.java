/*
 * Holds the views and ids of the "我的" tab, which the fragment fills in after creation. The tab's
 * "fragment_my" layout is inflated from whichever skin is current.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class MyViewDelegate extends BaseViewDelegate {

    public TextView phoneView;
    public TextView feedbackCountView;
    public LinearLayout unLoginLayout;
    public int rankPointLayoutId;
    public int feedbackLayoutId;
    public int sysSettingLayoutId;
    public int aboutLayoutId;
    public int loginId;
    public int registerId;
    public TextView loginView;
    public TextView registerView;

    @Override
    protected View getLayout() {
        // The layout is inflated by name from the skin current at call time. The ids the fragment
        // resolves later are looked up inside it.
        AppHolder appHolder = AppHolder.instance;
        return SkinManager.getCurrentSkin(AppHolder.getContext()).inflate("fragment_my");
    }
}
