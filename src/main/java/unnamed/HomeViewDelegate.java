/*
 * View delegate for the home screen. bindViews, given the hosting activity, looks up each view by
 * resource name and sets up the circular wave view and placeholder traffic text. It then chooses
 * the login prompt or the data layout from HeartPreferences, attaches the module list with a
 * HomeAdapter, puts UserFragment into the drawer and sets the message red dot. showTraffic formats
 * the traffic figures and drives the wave through animateWaterLevel, and setUpdating spins the
 * refresh icon. showTraffic writes to views that bindViews assigns, so bindViews must run first.
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.component.ui.WaveView;

import java.util.ArrayList;
import java.util.List;

public class HomeViewDelegate extends BaseViewDelegate {
	private ImageView redDotView;
	public TextView currentUsersView;
	private LinearLayout loginDataLayout;
	private TextView trafficDataView;
	public TextView updateTimeView;

	private TextView loginPromptView;
	private ImageView circleImageView;
	private WaveView waveView;
	private ImageView updateTrafficIcon;

	/**
	 * Built on the first setUpdating call and reused after that.
	 */
	private RotateAnimation refreshAnimation;

	/**
	 * The running wave animation set; a non-negative level replaces it, and a negative level only
	 * stops it.
	 */
	private WaveAnimatorSet waveAnimator;

	/**
	 * Package-visible so DrawerOpenListener can open it.
	 */
	DrawerLayout drawerLayout;

	/**
	 * Created in bindViews; until then setModules does nothing.
	 */
	public HomeAdapter moduleAdapter;

	@Override
	protected int getLayoutId() {
		return getProxy().getLayoutId("home_main_layout_v2");
	}

	public final void bindViews(FragmentActivity activity) {
		// Never set to true, so the red dot shows only when the stored "msg_center" count is above
		// zero.
		boolean isHas = false;
		drawerLayout = get(getProxy().getId("root_drawer"));
		FrameLayout my_club_btn = get(getProxy().getId("layout_my"));
		redDotView = get(getProxy().getId("iv_message_red_dot"));
		currentUsersView = get(getProxy().getId("tv_current_users"));
		loginDataLayout = get(getProxy().getId("layout_login_data"));
		trafficDataView = get(getProxy().getId("tv_traffic_data"));
		updateTimeView = get(getProxy().getId("tv_update_time"));
		loginPromptView = get(getProxy().getId("tv_login_and_query_traffic"));
		circleImageView = get(getProxy().getId("iv_circle_image_view"));
		updateTrafficIcon = get(getProxy().getId("iv_update_traffic"));
		TextView tvCharge = get(getProxy().getId("tv_charge"));
		tvCharge.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
		tvCharge.getPaint().setAntiAlias(true);
		waveView = get(getProxy().getId("waveView"));
		waveView.setShowWave(true);
		waveView.setBorder(1, Color.parseColor("#66ffffff"));
		waveView.setShapeType(WaveView.ShapeType.CIRCLE);
		trafficDataView.setText(getProxy().getString("home_main_v3_traffic_data", "0M", "0M"));
		updateTimeView.setText(getProxy().getString("home_main_v3_update_time",
				DateFormatUtil.format(DateFormatUtil.Format.MM_dd_HH_mm, System.currentTimeMillis())));
		// A level just below zero starts the wave empty, matching the starting value of the rise
		// animation in animateWaterLevel.
		waveView.setWaterLevelRatio(-0.1f);

		// The first-register flag shows the circle image and the data layout; otherwise the login
		// prompt is shown and any wave animation is reset.
		circleImageView.setVisibility(HeartPreferences.getInstance().isFirstRegister() ? View.VISIBLE : View.GONE);
		if (HeartPreferences.getInstance().isFirstRegister()) {
			loginPromptView.setVisibility(View.GONE);
			loginDataLayout.setVisibility(View.VISIBLE);

		} else {
			loginPromptView.setVisibility(View.VISIBLE);
			loginDataLayout.setVisibility(View.GONE);

			if (waveAnimator != null)
				waveAnimator.reset();

		}
		RecyclerView mRvModules = get(getProxy().getId("rv_module_content"));
		mRvModules.setHasFixedSize(true);
		mRvModules.setLayoutManager(new LinearLayoutManager(getAttachedContext(), LinearLayoutManager.VERTICAL, false));
		moduleAdapter = new HomeAdapter();
		mRvModules.setAdapter(moduleAdapter);

		// 侧滑menu
		activity.getSupportFragmentManager().beginTransaction()
				.replace(getProxy().getId("layout_drawer"),
						Fragment.instantiate(getAttachedContext(), UserFragment.class.getName()))
				.commitAllowingStateLoss();

		my_club_btn.setOnClickListener(new DrawerOpenListener(this));
		// A count of 3 shows the dot and a count of 0 hides it.
		int count = IconMessageStore.getCount("msg_center");
		setRedDotVisible(count > 0 ? true : isHas);
	}

	/**
	 * A negative level only stops the current set and leaves the wave where it is. Otherwise three
	 * animators run together: an endless 2-second linear wave shift, a 3-second decelerating rise
	 * from -0.1 to the target, and an endless 5-second amplitude held at 0.05. For example, 0.25
	 * raises the water a quarter of the way.
	 */
	private void animateWaterLevel(float waterLevel) {
		if (waterLevel < 0) {
			if (waveAnimator != null)
				waveAnimator.stop();
		} else {
			List<Animator2> childAnims = new ArrayList<>();
			PropertyAnimator waveShiftAnim = PropertyAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
			waveShiftAnim.repeatCount = Animation.INFINITE;

			waveShiftAnim.setDuration(2000);
			waveShiftAnim.setInterpolator(new LinearInterpolator());
			childAnims.add(waveShiftAnim);

			PropertyAnimator waterLevelAnim = PropertyAnimator.ofFloat(waveView, "waterLevelRatio", -0.1f, waterLevel);
			waterLevelAnim.setDuration(3000);
			waterLevelAnim.setInterpolator(new DecelerateInterpolator());
			childAnims.add(waterLevelAnim);

			PropertyAnimator amplitudeAnim = PropertyAnimator.ofFloat(waveView, "amplitudeRatio", 0.05f, 0.05f);
			amplitudeAnim.repeatCount = Animation.INFINITE;
			amplitudeAnim.setDuration(5000);
			amplitudeAnim.setInterpolator(new LinearInterpolator());
			childAnims.add(amplitudeAnim);

			// The old set is stopped before it is replaced, so it does not keep driving the wave
			// view alongside the new one.
			if (waveAnimator != null)
				waveAnimator.stop();
			waveAnimator = new WaveAnimatorSet();
			waveAnimator.setAnimators(childAnims);
			waveAnimator.start();
		}
	}

	/**
	 * Starts or clears an endless 800 ms turn around the icon's centre. If bindViews has not
	 * assigned the icon yet, it is looked up here.
	 */
	public final void setUpdating(boolean updating) {
		if (updateTrafficIcon == null)
			updateTrafficIcon = get(getProxy().getId("iv_update_traffic"));
		if (refreshAnimation == null) {
			// 旋转动画
			refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			// defined the round time
			refreshAnimation.setDuration(800);
			refreshAnimation.setRepeatCount(Animation.INFINITE);
			// fillAfter keeps the last frame of the rotation applied.
			refreshAnimation.setFillAfter(true);
			refreshAnimation.setInterpolator(new LinearInterpolator());
		}
		if (updating)
			updateTrafficIcon.startAnimation(refreshAnimation);
		else
			updateTrafficIcon.clearAnimation();
	}

	public void setRedDotVisible(boolean visible) {
		if (null != redDotView)
			redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Negative amounts are clamped to zero, and every "B" is removed from the formatted sizes
	 * before they fill the traffic text. The updated flag chooses between the current timestamp
	 * and the not-initialised text. The method always ends by stopping the refresh spin.
	 */
	public final void showTraffic(long usedTraffic, long totalTraffic, boolean updated) {
		if (usedTraffic <= 0)
			usedTraffic = 0;
		if (totalTraffic <= 0)
			totalTraffic = 0;
		trafficDataView.setText(getProxy().getString("home_main_v3_traffic_data",
				ByteSizeFormatter.formatBytes(usedTraffic).replace("B", ""),
				ByteSizeFormatter.formatBytes(totalTraffic).replace("B", "")));
		if (updated)
			updateTimeView.setText(getProxy().getString("home_main_v3_update_time",
					DateFormatUtil.format(DateFormatUtil.Format.MM_dd_HH_mm, System.currentTimeMillis())));
		else
			updateTimeView.setText(getProxy().getString("home_main_v3_not_init"));
		// A zero total avoids dividing by zero; -0.1 makes animateWaterLevel stop the wave.
		if(totalTraffic != 0){
			// The float cast keeps the fraction: 512 used of 2048 gives 0.25, where long division
			// would give 0.
			animateWaterLevel((float)usedTraffic*1 / totalTraffic);
		}else{
			animateWaterLevel(-0.1f);
		}
		setUpdating(false);
	}

	/**
	 * Reports the failure with a toast and stops the refresh spin.
	 */
	public final void showUpdateFailed() {
		String string = getProxy().getString("home_main_v3_update_failed");
		ToastManager.getInstance().showMessage(string);
		setUpdating(false);
	}

	/**
	 * An empty list gets one default BannerEntity, so the adapter still shows one row. This adds
	 * to the caller's own list. A null list leaves the adapter's contents unchanged.
	 */
	public final void setModules(List<BannerEntity> modules) {
		if (modules != null && modules.size() == 0)
			modules.add(new BannerEntity());
		if (moduleAdapter != null) {
			HomeAdapter adapter = moduleAdapter;
			if (modules != null) {
				adapter.banners.clear();
				adapter.banners.addAll(modules);
				adapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * "Send" of the traffic query dialog: closes the dialog and runs the query.
	 */
	static final class SendQueryButtonListener implements View.OnClickListener {
		final HomeViewDelegate homeView;
		final LoadingDialogBuilder dialog;
		final Runnable query;

		SendQueryButtonListener(HomeViewDelegate homeView, LoadingDialogBuilder dialog, Runnable query) {
			this.homeView = homeView;
			this.dialog = dialog;
			this.query = query;
		}

		@Override
		public void onClick(View view) {
			// The spin starts before the query runs and keeps turning until setUpdating(false) is
			// called, which showTraffic and showUpdateFailed both do.
			dialog.dialog.dismiss();
			homeView.setUpdating(true);
			query.run();
		}
	}

	/**
	 * "Cancel" of the traffic query dialog: only closes it.
	 */
	static final class CancelButtonListener implements View.OnClickListener {
		final HomeViewDelegate homeView;
		final LoadingDialogBuilder dialog;

		CancelButtonListener(HomeViewDelegate homeView, LoadingDialogBuilder dialog) {
			this.homeView = homeView;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			dialog.dialog.dismiss();
		}
	}
}
