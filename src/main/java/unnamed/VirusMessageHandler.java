/*
 * Turns messages from the scan flow into updates on the attached fragment: progress text, result
 * screens, a toast, a cloud-scan confirm dialog and result refreshes. Each what code selects one
 * case, and unknown codes are ignored. Most cases cast the fragment's delegate to
 * ScanProcessDelegate, so it must be one when those codes arrive.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.soldabex.safe.base.BaseActivity;

import java.io.Serializable;

public final class VirusMessageHandler extends MessageSink {

    // Ctor.
    public VirusMessageHandler(VirusFragmentBase proxy) {
        super(proxy);
    }

    /**
     * Static, so the listener holds no reference to the handler; a click on it turns on automatic
     * cloud scanning.
     */
    private static class CloudTipConfirmListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            VirusPrefs.setAutoCloudScan(true);
        }
    }

    @Override
    public final void dispatchMessage(Object p, Message msg) {
        VirusFragmentBase proxy = (VirusFragmentBase) p;
        // Messages that arrive after the fragment detaches are dropped, so no view is touched once
        // it is gone.
        if(!proxy.attached) {
            return;
        }

        switch(msg.what) {
            case 16: { // scan ready
                ScanProcessDelegate d = (ScanProcessDelegate) proxy.getDelegate();
                // Skipped once the delegate reports finished, so later messages leave the text as
                // it is.
                if(!d.isFinished) {
                    d.tipsText.setText(d.getProxy().getString("av_preparing"));
                }
                break;
            }
            case 17: { // scan progress
                // obj carries the app being scanned and arg1 the percent; a null app drops the
                // message.
                VirusAppEntity app = (VirusAppEntity) msg.obj;
                if(null != app) {
                    ScanProcessDelegate d = (ScanProcessDelegate) proxy.getDelegate();
                    int scanProg = msg.arg1;
                    if(!d.isFinished) {
                        d.tipsText.setText("\u5df2\u626b\u63cf\uff1a" + scanProg + "%");
                        d.tipsText.append(" " + d.getProxy().formatString("av_scanning", new Object[]{app.appName}));
                        if(null != d.scanningFragment) {
                            // Each progress message adds its app to the scanning list, if that
                            // fragment exists.
                            d.scanningFragment.addItem(app);
                        }
                    }
                }
                break;
            }
            case 18: { // speed scan finished
                ScanProcessDelegate d = (ScanProcessDelegate) proxy.getDelegate();
                // The result status is shown first, whichever result view follows.
                d.showScanResult(ScanResultStore.getInstance().getStatus(), proxy);
                Object item = msg.obj;
                // An Object[] payload selects the cloud result view: index 0 and index 1 must be
                // Serializable and become the fragment's arguments. Any other payload shows the
                // plain result fragment.
                if(null != item && item instanceof Object[]) {
                    Object[] sets = (Object[]) item;
                    ScanProcessDelegate delegate = (ScanProcessDelegate) proxy.getDelegate();
                    final Object cloudProtect = sets[0];
                    final Object cloudProtectList = sets[1];
                    VirusCloudResultFragment fragment = new VirusCloudResultFragment();
                    FragmentManager fagMan = delegate.activity.getSupportFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cloud_protect", (Serializable) cloudProtect);
                    bundle.putSerializable("cloud_protect_list", (Serializable) cloudProtectList);
                    fragment.setArguments(bundle);
                    // The tag lets case 25 find and refresh this fragment, and allowing state loss
                    // lets the swap commit even after the activity has saved its state.
                    fagMan.beginTransaction().replace(
                            SkinManager.getCurrentSkin(AppContext.getContext()).getId("av_container"), fragment,
                            "VirusMainResultCloudFragment").commitAllowingStateLoss();

                }else {
                    ((ScanProcessDelegate) proxy.getDelegate()).showResultFragment();
                }
                break;
            }
            case 19: { // quick scan finished
                ScanProcessDelegate d = (ScanProcessDelegate) proxy.getDelegate();
                // Status 0 is passed here instead of the store's status.
                d.showScanResult(0, proxy);

                // The status bar takes the skin's toolbar color, so the activity must be a
                // BaseActivity.
                int barColor = SkinManager.getCurrentSkin(AppContext.getContext()).getColor("common_toolbar_color");
                ((BaseActivity) proxy.getActivity()).setStatusBarColor(barColor);

                ((ScanProcessDelegate) proxy.getDelegate()).showResultFragment();
                break;
            }
            case 21: {
                proxy.getDelegate();
                SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_cloud_scan_tips");
                break;
            }
            case 22: {
                proxy.getDelegate();
                SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_scan_sdcard_tips");
                break;
            }
            case 23: { // show toast
                // obj must be non-null; its toString becomes the toast text.
                String text = msg.obj.toString();
                ToastManager.getInstance().showMessage(text);
            }
            break;
            case 24: { // confirm opening the cloud scan
                ScanProcessDelegate delegate = (ScanProcessDelegate) proxy.getDelegate();

                // The confirm listener is handed to the positive button's listener along with the
                // delegate and the builder.
                final CloudTipConfirmListener listener = new CloudTipConfirmListener();
                LoadingDialogBuilder builder = new LoadingDialogBuilder(delegate.getAttachedContext());
                builder.setTitle(SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_open_cloud_scan_tips_title"));
                builder.setMessage(SkinManager.getCurrentSkin(AppContext.getContext()).getString("av_open_cloud_scan_tips"));
                builder.setPositiveButton(SkinManager.getCurrentSkin(AppContext.getContext()).getString("common_material_dialog_button_positive"),
                        new PositiveButtonListener(delegate, builder, listener));
                builder.setNegativeButton(SkinManager.getCurrentSkin(AppContext.getContext()).getString("common_material_dialog_button_negative"),
                        new NegativeButtonListener(delegate, builder));

                builder.showSizedDialog();

            }
            break;
            // This code is what AntivirusDataNotifyHandler sends after the result store asks for a
            // refresh.
            case 25: { // scan result update
                ScanProcessDelegate delegate = (ScanProcessDelegate) proxy.getDelegate();
                // The status is redrawn from the store first, then whichever result list is
                // showing is refreshed.
                delegate.showScanResult(ScanResultStore.getInstance().getStatus(), proxy);
                FragmentManager fagMan = ((ScanProcessDelegate) proxy.getDelegate()).activity.getSupportFragmentManager();
                Fragment fragment = fagMan.findFragmentByTag("VirusMainResultCloudFragment");
                // The cloud result fragment is preferred; the fragment tagged
                // VirusMainResultFragment is refreshed only when no cloud result fragment is
                // found.
                if (null != fragment && fragment instanceof VirusCloudResultFragment) {
                    ((VirusCloudResultFragment) fragment).refresh();
                } else {
                    fragment = fagMan.findFragmentByTag("VirusMainResultFragment");
                    if (null != fragment && fragment instanceof ScanResultHolder) {
                        ((ScanResultHolder) fragment).refresh();
                    }
                }
            }
            break;
        }
    }
}
