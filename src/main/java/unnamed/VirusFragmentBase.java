/*
 * Runs the scan progress screen. onViewCreated binds the delegate's views, starts a looping
 * scan-line animation, places a ScanLogListFragment in the container, registers a notifier and
 * starts the scan. bindListeners connects the action button to VirusScanClickListener and result
 * row taps to VirusScanItemListener. onDestroy marks the delegate destroyed, drops its references,
 * cancels the scan, unregisters the notifier and resets the shared ScanResultStore, so the next
 * screen starts from empty results.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;

public class VirusFragmentBase extends BaseFragment2<ScanProcessDelegate, DataBinder>
{
	/**
	 * Message sink for this fragment. VirusScanClickListener passes it to the score query, and
	 * VirusScanHandler shows the score tip that comes back.
	 */
	MessageSink<VirusFragmentBase> handler = new VirusScanHandler(VirusFragmentBase.this, VirusFragmentBase.this);

	@Override
	protected final Class<ScanProcessDelegate> getDelegateClass()
	{
		return ScanProcessDelegate.class;
	}

	@Override
	public final int isDarkToolbar()
	{
		return super.isDarkToolbar();
	}

	@Override
	public final Drawable getRightIcon()
	{
		return ResourceLoader.get(AppContext.getContext()).getDrawable("common_layout_bg");
	}

	@Override
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		// Scan mode from the "type" argument, passed unchanged to startScan; the arguments must be
		// set.
		int operation = getArguments().getInt("type");
		// The data binder comes from createDataBinder, which returns a ThreatReportHelper, so the
		// cast matches.
		ThreatReportHelper helper = (ThreatReportHelper) this.dataBinder;
		ScanProcessDelegate delegate = this.delegate;
		delegate.statusIcon = (ImageView) delegate.get(delegate.getProxy().getId("scaning_apk_logo"));
		delegate.tipsText = (TextView) delegate.get(delegate.getProxy().getId("upprogress_text"));
		delegate.loadingIcon = (ImageView) delegate.get(delegate.getProxy().getId("virus_scanning_line"));
		delegate.processList = (ListView) delegate.get(delegate.getProxy().getId("lv_list"));
		delegate.actionButton = (Button) delegate.get(delegate.getProxy().getId("av_action_btn"));
		delegate.scanFrame = (FrameLayout) delegate.get(delegate.getProxy().getId("scanning_progress"));
		delegate.statusLayout = (LinearLayout) delegate.get(delegate.getProxy().getId("scan_finished_layout"));
		delegate.dangerFrame = (FrameLayout) delegate.get(delegate.getProxy().getId("scan_finish_show_danger"));
		delegate.safeFrame = (FrameLayout) delegate.get(delegate.getProxy().getId("scan_finish_show_normal"));
		// Layout style 1 slides the line vertically from plus to minus four times the "animation"
		// dimension every 800 ms, repeating without end. For example, a dimension of 10 px moves
		// it from 40 px to -40 px.
		if (UiConfig.getInstance().getLayoutStyle() == 1)
		{
			float density = new DisplayMetrics().density;
			float offset = (float) (ResourceLoader.get(AppContext.getContext()).getDimension("animation") * 4.0);
			delegate.scanAnimation = new TranslateAnimation(0.0F, 0.0F, offset, -offset);
			delegate.scanAnimation.setDuration(800L);
			delegate.scanAnimation.setFillAfter(true);
			delegate.scanAnimation.setFillBefore(true);
			delegate.scanAnimation.setRepeatCount(-1);
		}
		else
		{
			// Other styles sweep the line horizontally from just off the left edge to just off the
			// right edge once per second, reversing on each repeat and never stopping. For
			// example, a 1080 px screen and a 100 px line run from -100 to 1180.
			DisplayMetrics metrics = new DisplayMetrics();
			delegate.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			int intrinsicWidth = ResourceLoader.get(AppContext.getContext()).getDrawable("security_scan_scaning_line").getIntrinsicWidth();
			delegate.scanAnimation = new TranslateAnimation(-intrinsicWidth, widthPixels + intrinsicWidth, 0.0F, 0.0F);
			delegate.scanAnimation.setDuration(1000L);
			delegate.scanAnimation.setRepeatCount(-1);
			delegate.scanAnimation.setRepeatMode(2);
		}
		delegate.loadingIcon.startAnimation(delegate.scanAnimation);
		FragmentManager fragmentManager = delegate.activity.getSupportFragmentManager();
		// If a fragment already exists under the tag, it is put back into the container. Otherwise
		// a new log list is created and kept on the delegate; delegate.scanningFragment is set
		// only in that case.
		Fragment fragment = fragmentManager.findFragmentByTag("VirusMainScanningFragment");
		if (fragment != null)
		{
			// commitAllowingStateLoss lets the swap go through even after the state has been
			// saved, but the change may be lost if that state is restored.
			fragmentManager.beginTransaction()
					.replace(delegate.getProxy().getId("av_container"), fragment, "VirusMainScanningFragment")
					.commitAllowingStateLoss();
		}
		else
		{
			delegate.scanningFragment = ScanLogListFragment.newInstance();
			fragmentManager.beginTransaction()
					.replace(delegate.getProxy().getId("av_container"), delegate.scanningFragment, "VirusMainScanningFragment")
					.commitAllowingStateLoss();
		}
		// One VirusMessageHandler serves both the event notifier and the scan callback. The
		// notifier is registered before the scan starts, and onDestroy unregisters it and cancels
		// the task stored here.
		VirusMessageHandler resultListener = new VirusMessageHandler(this);
		helper.notifier = new AntivirusDataNotifyHandler(resultListener);
		EventCenter.getInstance().register(helper.notifier);
		helper.task = Antivirus.INSTANCE.startScan(operation, new CloudScanCallback2(resultListener));
	}

	@Override
	protected final void bindListeners()
	{
		super.bindListeners();

		// The button id is resolved once and given both to the listener, which compares clicks
		// against it, and to the registration.
		int buttonId = ResourceLoader.get(AppContext.getContext()).getId("av_action_btn");
		this.delegate.setOnClickListener(new VirusScanClickListener(VirusFragmentBase.this, buttonId), new int[]{buttonId});
		ScanProcessDelegate delegate = this.delegate;
		VirusScanItemListener itemListener = new VirusScanItemListener(VirusFragmentBase.this);
		// The result list fragment is created here if it is absent, so it exists to receive the
		// item listener.
		if (delegate.resultFragment == null) {
			delegate.resultFragment = ScanResultHolder.newInstance();
		}
		delegate.resultFragment.listener = itemListener;
	}

	@Override
	public final DataBinder createDataBinder()
	{
		return new ThreatReportHelper();
	}

	@Override
	public final String getTitle()
	{
		// Fixed title text set in code.
		return "\u5b89\u5168\u626b\u63cf";
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		attached = true;
	}

	/**
	 * Set to true in onAttach and back to false at the start of onDestroy.
	 */
	public boolean attached;

	@Override
	public void onDestroy()
	{
		attached = false;
		ThreatReportHelper helper = (ThreatReportHelper) this.dataBinder;
		ScanProcessDelegate delegate = this.delegate;
		// The delegate may be null at this point. When it is present, it is flagged destroyed and
		// its activity and child fragment references are dropped.
		if (delegate != null) {
			delegate.destroyed = true;
			delegate.activity = null;
			delegate.scanningFragment = null;
			delegate.resultFragment = null;
		}
		// The scan is cancelled and the notifier unregistered before the shared results are reset.
		helper.cancelTask();
		if (helper.notifier != null) {
			EventCenter.getInstance().unregister(helper.notifier);
			helper.notifier = null;
		}
		// ScanResultStore is a shared instance, so its results are cleared when this screen goes
		// away.
		ScanResultStore.getInstance().reset();
		super.onDestroy();
	}
	
}
