/*
 * Entry screen of the antivirus feature. onViewCreated binds the full-scan and quick-scan buttons,
 * the log button and the last-scan-time text onto a ScanMainDelegate. onResume rewrites that text
 * each time the screen comes back to the foreground. A single click listener, registered for the
 * three button ids, does one of two things: it opens VirusFragmentBase with a "type" extra of 2 or
 * 1, or it records a statistics hit and opens the log screen. The toolbar shows the settings icon,
 * and onFirstVisible opens the settings screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.theme.skin.SkinProxy;

public class VirusMainFragment extends BaseFragment2 {

    /**
     * Set when the fragment is attached; nothing in this class reads it or resets it to false.
     */
    private boolean attached;

    @Override
    public final DataBinder createDataBinder() {
        return new EmptyDataBinder();
    }

    @Override
    protected final Class<ScanMainDelegate> getDelegateClass() {
        return ScanMainDelegate.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScanMainDelegate delegate = (ScanMainDelegate) this.delegate;
        delegate.allScanButton = (LinearLayout) delegate.get(delegate.getProxy().getId("btn_all_antivirus"));
        delegate.fastScanButton = (LinearLayout) delegate.get(delegate.getProxy().getId("btn_fast_antivirus"));
        delegate.logButton = (ImageView) delegate.get(delegate.getProxy().getId("log_btn"));
        delegate.scanTimeText = (TextView) delegate.get(delegate.getProxy().getId("virus_scan_time_hour"));
    }

    @Override
    public void onResume() {
        super.onResume();
        ScanMainDelegate delegate = (ScanMainDelegate) this.delegate;
        // The text is set on every resume rather than once in onViewCreated, so it is recomputed
        // whenever the user returns to this screen.
        delegate.scanTimeText.setText(delegate.getLastScanTimeText());
    }

    @Override
    protected final void bindClickListeners() {
        // The base class's listeners are bound first, and then this screen's own listener.
        super.bindClickListeners();
        // The three ids are resolved once from the current skin and captured by the listener,
        // which matches each click against them.
        SkinProxy proxy = SkinManager.getCurrentSkin(AppContext.getContext());
        final int btnAllAntivirusId = proxy.getId("btn_all_antivirus");
        final int btnFastAntivirusId = proxy.getId("btn_fast_antivirus");
        final int logBtnId = proxy.getId("log_btn");
        ((ScanMainDelegate) delegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Full scan and quick scan open the same VirusFragmentBase screen and differ only
                // in the "type" extra: 2 here and 1 in the next branch.
                if (btnAllAntivirusId == id) {

                    // 启动 全盘查杀
                    IntentFactory.startIntentProvider(getActivity(), new IntentProvider() {
                        @Override
                        public Intent toIntent() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            return IntentFactory.createIntentWithFlags(VirusFragmentBase.class, bundle, 0);
                        }
                    });


                } else if (btnFastAntivirusId == id) {
                    // 启动 快速查杀
                    IntentFactory.startIntentProvider(getActivity(), new IntentProvider() {
                        @Override
                        public Intent toIntent() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            return IntentFactory.createIntentWithFlags(VirusFragmentBase.class, bundle, 0);
                        }
                    });


                } else if (logBtnId == id) {
                    // Only the log button records a statistics hit before it navigates.
                    StatisticsType.VirusLog.hit();
                    IntentFactory.startActivity(getActivity(), VirusLogFragment.class);
                }
            }
        }, btnAllAntivirusId, btnFastAntivirusId, logBtnId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean isCacheEnabled() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_title");
    }

    @Override
    public final Drawable getToolbarIcon() {
        return SkinManager.getCurrentSkin(AppContext.getContext()).getDrawable("common_ic_settings");
    }

    @Override
    public final void onFirstVisible() {
        // Opening settings is paired with a VirusSetting hit, the same two steps the scan screen
        // takes.
        StatisticsType.VirusSetting.hit();
        IntentFactory.startActivity(getActivity(), VirusSettingsFragment.class);
    }

    @Override
    public final Drawable getRightIcon() {
        // Unlike the ignore and log screens, this one uses the skin background drawable without
        // checking AppConfig.useSkinBackground.
        return SkinManager.getCurrentSkin(AppContext.getContext()).getDrawable("common_layout_bg");
    }

}
