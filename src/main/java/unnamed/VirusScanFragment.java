/*
 * Runs a virus scan and drives its screen. onViewCreated binds the action button, tips text,
 * progress bars and layout onto a VirusMainDelegate and registers an AntivirusDataNotifier on the
 * event bus. It then starts the scan through Antivirus.INSTANCE with a callback; the notifier and
 * the callback both report to one ScanResultHandler tied to this fragment. The action button's
 * current label decides whether a click cancels the scan, finishes the activity or cleans the
 * threats. onDestroy cancels the task, unregisters the notifier and clears ScanResultStore.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.ui.CircleProgressBarForVirus;

import java.util.ArrayList;
import java.util.List;

public class VirusScanFragment extends BaseFragment2 {
    /**
     * Set in onAttach and cleared at the start of onDestroy; because it is public, other classes
     * can read it.
     */
    public boolean attached;

    @Override
    public final DataBinder createDataBinder() {
        return new ThreatHandler();
    }

    @Override
    protected final Class<VirusMainDelegate> getDelegateClass() {
        return VirusMainDelegate.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThreatHandler binding = (ThreatHandler) binder;
        VirusMainDelegate delegate = (VirusMainDelegate) this.delegate;
        // isDestroyed stays false from view creation until onDestroy sets it.
        delegate.isDestroyed = false;
        delegate.actionButton = (Button) delegate.get(delegate.getProxy().getId("av_action_btn"));
        delegate.tipsText = (TextView) delegate.get(delegate.getProxy().getId("av_tips_tv"));
        delegate.circleProgress = (CircleProgressBarForVirus) delegate.get(delegate.getProxy().getId("av_progress_circle"));
        // Both bars use a 0–100 scale, so the progress values given to them are percentages.
        delegate.circleProgress.setMaxProgress(100);
        delegate.contentLayout = (RelativeLayout) delegate.get(delegate.getProxy().getId("av_top_layout"));
        delegate.progressBar = (ProgressBar) delegate.get(delegate.getProxy().getId("av_progress_horizontal"));
        delegate.progressBar.setMax(100);
        View mainView = delegate.get(delegate.getProxy().getId("main_view"));
        // Posting defers MainViewLayoutTask to a later pass of the UI thread's queue, after this
        // method has returned.
        mainView.post(new MainViewLayoutTask(delegate, mainView));
        ScanResultHandler handler = new ScanResultHandler(VirusScanFragment.this);

        // The notifier is kept on the binder so that onDestroy can unregister it.
        binding.notifier = new AntivirusDataNotifier(handler);
        EventBus.getInstance().register(binding.notifier);

        boolean isScanSdCard = VirusPrefs.isScanSdCard();
        // Scan mode is 2 when SD card scanning is enabled in VirusPrefs, and 1 otherwise.
        int scanMode = isScanSdCard ? 2 : 1;
        CloudScanCallback callback = new CloudScanCallback(handler);
        // The task is stored on the binder so that cancelTask can stop it, from the cancel button
        // or from onDestroy.
        binding.task = Antivirus.INSTANCE.startScan(scanMode, callback);

        StatisticsType.VirusScan.hit();
    }

    // true when the action button currently shows the skin string for the given key
    private static boolean isBtnTipMatchedWith(VirusMainDelegate scanView, String key) {
        String tip = scanView.getProxy().getString(key);
        // A skin with no string for the key gives a null tip, which never matches.
        return tip != null && tip.equals(scanView.actionButton.getText());
    }

    @Override
    protected final void bindClickListeners() {
        super.bindClickListeners();
        final int actionBtnId = SkinManager.getCurrentSkin(AppContext.getContext()).getId("av_action_btn");
        ((VirusMainDelegate) delegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (actionBtnId == id) {
                    // The button's label serves as its state: a cancel label stops the scan, an ok
                    // label leaves the screen, and a clear label cleans the threats. Any other
                    // label does nothing.
                    if (isBtnTipMatchedWith((VirusMainDelegate) delegate, "av_cancel_scanning")) {
                        ((ThreatHandler) binder).cancelTask();
                        StatisticsType.VirusMainCancel.hit();
                    } else if (isBtnTipMatchedWith((VirusMainDelegate) delegate, "av_btn_ok")) {
                        // 返回
                        VirusScanFragment.this.getActivity().finish();
                    } else if (isBtnTipMatchedWith((VirusMainDelegate) delegate, "av_btn_clear")) {
                        StatisticsType.VirusMainOneKeyClear.hit();
                        ThreatHandler binding = (ThreatHandler) binder;

                        VirusMainDelegate ose = (VirusMainDelegate) delegate;

                        ScanResultStore vm = ScanResultStore.getInstance();
                        List<VirusAppEntity> virusList = vm.getVirusList();
                        List<VirusAppEntity> dangerousList = vm.getDangerousList();

                        List<VirusAppEntity> tempList = new ArrayList<>();
                        tempList.addAll(virusList);
                        tempList.addAll(dangerousList);

                        // With the suspect dialog off, pseudo entries join the list and suspects
                        // are not touched. With it on, pseudo entries are left out, and the
                        // suspect list goes to showThreatDialog after handling.
                        if (!AppConfig.showSuspectDialog) {
                            List<VirusAppEntity> list = vm.getPseudoList();
                            tempList.addAll(list);
                            // A true result from showFirstThreat ends the click before
                            // handleScanResults runs.
                            if (ThreatHandler.showFirstThreat(ose, tempList)) {
                                return;
                            }

                            ThreatHandler.handleScanResults(tempList);

                        } else {
                            boolean stop = ThreatHandler.showFirstThreat(ose, tempList);
                            if (stop) return;

                            ThreatHandler.handleScanResults(tempList);

                            List<VirusAppEntity> list = vm.getSuspectList();
                            binding.showThreatDialog(ose, list);
                        }

                        // Clearing empties only this local list; the store's lists keep their
                        // entries.
                        tempList.clear();

                    }
                }
            }
        }, actionBtnId);

        VirusMainDelegate scanView = (VirusMainDelegate) delegate;
        ScanCallback itemListener = new ScanCallback() {
            @Override
            public void onItemClick(final int position) {
                IntentFactory.startIntentProvider(getActivity(), new IntentProvider() {
                    @Override
                    public Intent toIntent() {
                        Bundle args = new Bundle();
                        // The clicked position is passed as "current_item" so the detail screen
                        // opens on that entry.
                        args.putInt("current_item", position);
                        return IntentFactory.createIntentWithFlags(VirusDetailFragment.class, args, 0);
                    }
                });
            }
        };
        // The result holder is created once and kept on the delegate, but its listener is replaced
        // on every bind; onDestroy drops the holder.
        if (scanView.resultFragment == null) {
            scanView.resultFragment = ScanResultHolder.newInstance();
        }
        scanView.resultFragment.listener = itemListener;
    }

    @Override
    public void onDestroy() {
        attached = false;
        ThreatHandler binding = (ThreatHandler) binder;
        VirusMainDelegate delegate = (VirusMainDelegate) this.delegate;
        if (delegate != null) {
            delegate.isDestroyed = true;
            // Pending data and results are dropped together with the holder.
            delegate.pendingData = null;
            delegate.pendingResult = null;
            delegate.resultFragment = null;
        }
        // The scan is cancelled and the notifier removed before the shared ScanResultStore is
        // emptied.
        binding.cancelTask();

        if (binding.notifier != null) {
            EventBus.getInstance().unregister(binding.notifier);
            binding.notifier = null;
        }
        ScanResultStore.getInstance().clearAll();
        super.onDestroy();
    }

    @Override
    public final boolean isCacheEnabled() {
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
        StatisticsType.VirusSetting.hit();
        IntentFactory.startActivity(getActivity(), VirusSettingsFragment.class);
    }

}
