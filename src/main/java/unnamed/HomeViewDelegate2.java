/*
 * View holder for the home screen. getLayout inflates home_main_layout through the skin proxy,
 * HomeFragment3.onViewCreated fills the public view fields, and HomeFragment3 and
 * HomeMessageHandler then write to them. setBanners and setPoints put data into views, and destroy
 * drops the cached backgrounds for skin type 2.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.banner.BannerView;
import com.soldabex.safe.component.circlemainview.SesameCreditPanel;

import java.util.List;

/**
 * description ： 主页面视图代理类
 */

public class HomeViewDelegate2 extends BaseViewDelegate {
    /**
     * description:设置芝麻图盘
     */
    public SesameCreditPanel creditPanel;

    /**
     * description:登录提示框
     */
    public TextView loginTipView;

    /**
     * description:签到按钮
     */
    public TextView signInButton;

    /**
     * description:用户积分
     */
    public TextView totalPointsView;

    /**
     * description:明日积分
     */
    public TextView tomorrowPointsView;

    /**
     * description:本月消费
     */
    public TextView currentConsumeView;

    /**
     * description:用户余额
     */
    public TextView leftMoneyView;

    /**
     * description:可用天数
     */
    public TextView availableDaysView;

    /**
     * Assigned in onViewCreated; setBanners does nothing while it is still null.
     */
    public BannerView bannerView;

    /**
     * description:底部提示语父布局
     */
    public LinearLayout bottomTipsLayout;

    /**
     * description:底部提示语文本
     */
    public TextView messageTipsView;
    /**
     * Holds the SesameCreditPanel that HomeFragment3.onViewCreated adds to it.
     */
    public FrameLayout panelContainer;
    @Override
    protected View getLayout() {

        return getProxy().inflate("home_main_layout");
    }

    /**
     * description:控件销毁时，剔除缓存
     **/
    @Override
    public void destroy() {
        super.destroy();
        // Mirrors the skin-type-2 check in onViewCreated, which is where these three ImageLoader
        // entries are fetched.
        if (SkinThemeHelper.getInstance().getSkinType() == 2) {
            ImageLoader.remove(ImageLoader.resourceKey("hm_bg_center"));
            ImageLoader.remove(ImageLoader.resourceKey("hm_bg_cool_bottom"));
            ImageLoader.remove(ImageLoader.resourceKey("common_layout_bg"));
        }
    }

    public final void setBanners(List<BannerEntity> list) {
        if (this.bannerView != null) {
            if (list != null) {
                // An empty list gets one blank BannerEntity added to the caller's own list, so the
                // banner shows one empty item; a null list goes straight to setData.
                if (list.size() == 0) {
                    list.add(new BannerEntity());
                }
            }

            this.bannerView.setData(list);
        }
    }

    public final void setPoints(int totalPoints, int tomorrowPoints) {
        // Neither view is null-checked, so this must run only after onViewCreated has looked them
        // up; each number goes into a skin format string.
        this.totalPointsView.setText(this.getProxy().formatString("home_total_points", Integer.valueOf(totalPoints)));
        this.tomorrowPointsView.setText(this.getProxy().formatString("home_tomorrow_points", Integer.valueOf(tomorrowPoints)));
    }
}
