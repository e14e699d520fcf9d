/*
 * View delegate for the home screen. initViews looks up the views, sizes the circle image and the
 * wave gauge from the screen width, sets up the module pager once, and shows login state and red
 * dots. Traffic results arrive through showTrafficUsage, which formats used and total bytes,
 * stamps the update time, fills the wave gauge in proportion and stops the refresh spinner.
 * setUpdating drives that spinner, and refreshLoginState resets the figures and switches between
 * the login button and the data area.
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.component.banner.IndicatorView;
import com.soldabex.safe.component.ui.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both fields are filled by setUpdating: the icon is looked up there if initViews has not run yet,
 * and the rotation is created on first use.
 */
public class HomeView extends BaseViewDelegate {

    private TextView loginAndQueryButton;
    private LinearLayout loginDataLayout;
    private ImageView circleImageView;
    private TextView updateButton;
    public TextView trafficUpdateTime;
    private RotateAnimation rotateAnimation;
    private ImageView updateTrafficIcon;
    private TextView trafficDataView;
    private HomePagerAdapter pagerAdapter;
    private ImageView systemMessageDot;
    private ImageView callGuardDot;
    private ImageView smsGuardDot;
    private ImageView netGuardDot;
    private WaveAnimatorSet waveAnimator;
    private WaveView waveView;

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("home_main_layout");
    }

    /**
     * Called again on every login change, so every lookup and size is redone each time, except for
     * the pager adapter.
     */
    public final void initViews(FragmentActivity activity) {
        loginDataLayout = (LinearLayout) get(getProxy().getId("layout_login_data"));
        trafficDataView = (TextView) get(getProxy().getId("tv_traffic_data"));
        trafficUpdateTime = (TextView) get(getProxy().getId("tv_update_time"));
        loginAndQueryButton = (TextView) get(getProxy().getId("tv_login_and_query_traffic"));
        circleImageView = (ImageView) get(getProxy().getId("iv_circle_image_view"));
        updateButton = (TextView) get(getProxy().getId("tv_update"));
        systemMessageDot = (ImageView) get(getProxy().getId("iv_system_message_red_dot"));
        callGuardDot = (ImageView) get(getProxy().getId("iv_call_guard_message_red_dot"));
        smsGuardDot = (ImageView) get(getProxy().getId("iv_sms_guard_message_red_dot"));
        netGuardDot = (ImageView) get(getProxy().getId("iv_net_guard_message_red_dot"));

        // The button reads "update" when a valid own number is stored and "verify" otherwise,
        // matching the click branch that either reloads or opens the phone dialog.
        updateButton.setText(HeartPreferences.getInstance().hasValidSelfPhone() ? getProxy().getString("home_main_v3_update") : getProxy().getString("home_main_v3_verify"));
        IndicatorView indicatorView = (IndicatorView) get(getProxy().getId("view_bottom_dot"));
        ViewPager viewPager = (ViewPager) get(getProxy().getId("vp_tab"));
        // The adapter is created and attached only on the first call, so repeated calls keep the
        // existing pages and indicator.
        if(pagerAdapter == null){
            pagerAdapter = new HomePagerAdapter(HomeView.this, activity.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            indicatorView.setupWithViewPager(viewPager);
        }

        //波浪
        updateTrafficIcon = (ImageView) get(getProxy().getId("iv_update_traffic"));
        waveView = (WaveView) get(getProxy().getId("waveView"));
        waveView.setShowWave(true);
        waveView.setBorder(1, Color.parseColor("#66ffffff"));
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);

        if (circleImageView != null) {
            ViewGroup.LayoutParams params = circleImageView.getLayoutParams();
            // Both dimensions are half the screen width; on a 1080 px wide screen the circle is
            // 540 by 540.
            params.width = ScreenUtils.getScreenWidth() / 2;
            params.height = ScreenUtils.getScreenWidth() / 2;
            circleImageView.setLayoutParams(params);
        }

        //波浪
        if (waveView != null) {
            ViewGroup.LayoutParams params = waveView.getLayoutParams();
            // Width times 0.8555555555555555, halved and cast to int: 1080 px gives 924 / 2 = 462
            // px square.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.8555555555555555/2);
            params.height = (int) (ScreenUtils.getScreenWidth() * 0.8555555555555555/2);
            waveView.setLayoutParams(params);
        }
        refreshLoginState();
        // Each dot shows when its stored count is above zero, using the same keys the fragment's
        // red-dot handler receives.
        setCallGuardDotVisible(IconMessageStore.getCount("tp_safe_call") > 0);
        setSmsGuardDotVisible(IconMessageStore.getCount("tp_safe_sms") > 0);
        setNetGuardDotVisible(IconMessageStore.getCount("tp_safe_surf") > 0);
        setSystemMessageDotVisible(IconMessageStore.getCount("msg_center") > 0);
    }

    /**
     * A negative percent cancels any running set and starts nothing; this is the path for an
     * unknown total. Otherwise it builds three animators: a 2000 ms repeating shift, a 3000 ms
     * decelerating fill from -0.1 up to percent, and a 5000 ms amplitude held at 0.05. The
     * previous set is cancelled before the new one starts, so only one set drives waveView at a
     * time.
     */
    private void startWaveAnimation(float percent) {
        if (percent < 0) {
            if (waveAnimator != null) {
                waveAnimator.cancel();
            }
            return;
        }
        List<Animator2> animatorList = new ArrayList<>();
        PropertyAnimator waveShiftAnim = PropertyAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.repeatCount = -1;
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);
        //波浪高低
        PropertyAnimator waterLevelAnim = PropertyAnimator.ofFloat(waveView, "waterLevelRatio", -0.1F, percent);
        waterLevelAnim.setDuration(3000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);
        //波浪振幅
        PropertyAnimator amplitudeAnim = PropertyAnimator.ofFloat(waveView, "amplitudeRatio", 0.05f, 0.05f);
        amplitudeAnim.repeatCount = -1;
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        waveAnimator = new WaveAnimatorSet();
        waveAnimator.playTogether(animatorList);
        waveAnimator.start();
    }

    public final void refreshLoginState() {
        // Resets the figures to 0M of 0M and empties the gauge before deciding which area to show.
        trafficDataView.setText(getProxy().formatString("home_main_v3_traffic_data", "0M", "0M"));
        waveView.setWaterLevelRatio(-0.1f);

        // The login button shows only when isFirstRegister() is false and no package is cached for
        // the display phone; in every other case the data area shows.
        if (!HeartPreferences.getInstance().isFirstRegister() && PackageRestCache.getPackageForPhone(PackageRestCache.getDisplayPhone()) == null) {
            loginAndQueryButton.setVisibility(View.VISIBLE);
            loginDataLayout.setVisibility(View.GONE);
            circleImageView.setVisibility(View.GONE);
            if (waveAnimator != null) {
                // Any running wave animation is ended while the data area is hidden.
                waveAnimator.end();
            }
        } else {//有数据才显示
            loginAndQueryButton.setVisibility(View.GONE);
            loginDataLayout.setVisibility(View.VISIBLE);
            circleImageView.setVisibility(View.VISIBLE);
        }
    }

    //--------------------更新红点--------------------
    public final void setSystemMessageDotVisible(boolean visible) {
        // Each dot setter checks for null because the view may not be found until initViews has
        // run.
        if (systemMessageDot != null) {
            systemMessageDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setSmsGuardDotVisible(boolean visible) {
        if (smsGuardDot != null) {
            smsGuardDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setCallGuardDotVisible(boolean visible) {
        if (callGuardDot != null) {
            callGuardDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setNetGuardDotVisible(boolean visible) {
        if (netGuardDot != null) {
            netGuardDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新ui
     *
     * @param update true:开始更新
     */
    public final void setUpdating(boolean update) {
        if (updateTrafficIcon == null) {
            updateTrafficIcon = (ImageView) get(getProxy().getId("iv_update_traffic"));
        }
        if (rotateAnimation == null) {
            // Rotates 0 to 360 degrees around the icon's centre at constant speed, once every 800
            // ms, until clearAnimation is called.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(800);//设置动画持续时间
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);//能够保持动画执行之后最终停留的位置
            rotateAnimation.setInterpolator(new LinearInterpolator());//设置匀速转动
        }
        if (update) {
            updateTrafficIcon.startAnimation(rotateAnimation);
        } else {
            updateTrafficIcon.clearAnimation();
        }
    }

    /**
     * 刷新ui
     *
     * @param usageBytes   已用
     * @param totalBytes   总计
     * @param isSmsInquiry
     */
    public final void showTrafficUsage(long usageBytes, long totalBytes, boolean isSmsInquiry) {
        // Negative byte counts are clamped to 0 before they are formatted and used in the ratio.
        if (usageBytes <= 0) {
            usageBytes = 0;
        }

        if (totalBytes <= 0) {
            totalBytes = 0;
        }

        // The B is removed from each formatted size before it goes into the traffic text template.
        trafficDataView.setText(getProxy().formatString("home_main_v3_traffic_data", ByteSizeFormatter.formatBytes(usageBytes).replace("B", ""), ByteSizeFormatter.formatBytes(totalBytes).replace("B", "")));

        if (isSmsInquiry) {
            trafficUpdateTime.setText(getProxy().formatString("home_main_v3_update_time", new Object[]{DateFormatUtil.format(DateFormatUtil.Format.MM_dd_HH_mm, System.currentTimeMillis())}));
        } else {
            trafficUpdateTime.setText(getProxy().getString("home_main_v3_not_init"));
        }
        // The fill is the share of bytes used: 300 MB used of 1000 MB gives 0.3. A zero total
        // passes -0.1, which stops the wave instead of dividing by zero.
        if (totalBytes != 0) {
            startWaveAnimation(1.0f * usageBytes / totalBytes);
        } else {
            startWaveAnimation(-0.1f);
        }
        // Success and failure both stop the spinner that the fragment started before loading.
        setUpdating(false);
    }

    /**
     * 更新失败
     */
    public final void showUpdateFailed() {
        String interNetRequestFailed = getProxy().getString("home_main_v3_update_failed");
        ToastManager.getInstance().showMessage(interNetRequestFailed);
        setUpdating(false);
    }
}
