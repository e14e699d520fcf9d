/*
 * Applies numbered messages to a VirusScanFragment's view delegate, and only while the fragment's
 * attached flag is set, so messages that arrive after detach are dropped. Codes 16 and 17 drive
 * progress, and 21, 22 and 32 set tip text. 23 shows a toast, 24 asks before enabling cloud scan,
 * and 18, 19 and 25 show or refresh a result page. 18 and 25 share the tag
 * "VirusMainResultCloudFragment": 18 installs the cloud page under it and 25 looks it up to
 * refresh that page in place. Codes with no case are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.soldabex.safe.base.BaseActivity;

import java.io.Serializable;

public final class ScanResultHandler extends WeakHandler {

  @Override
  public final void onMessage(Object target, Message message) {
    VirusScanFragment fragment = (VirusScanFragment) target;
    if (fragment.attached) {
      switch (message.what) {
        case 16: {
          VirusMainDelegate delegate = (VirusMainDelegate) fragment.getViewDelegate();
          // Progress and tips change only while isFinished is false, so late progress cannot
          // overwrite a finished page.
          if (!delegate.isFinished) {
            delegate.circleProgress.setProgressNotInUiThread(0);
            delegate.progressBar.setProgress(0);
            delegate.setTipsText(delegate.getProxy().getString("av_preparing"));
          }
          break;
        }
        case 17: {
          VirusAppEntity entity = (VirusAppEntity) message.obj;
          if (entity != null) {
            VirusMainDelegate delegate = (VirusMainDelegate) fragment.getViewDelegate();
            // arg1 holds the progress value, which goes to both the circle and the bar. The
            // scanning list receives the entity only when scanningFragment exists.
            int progress = message.arg1;
            if (!delegate.isFinished) {
              delegate.circleProgress.setProgressNotInUiThread(progress);
              delegate.progressBar.setProgress(progress);
              delegate.setTipsText(delegate.getProxy()
                  .formatString("av_scanning", new Object[]{entity.appName}));
              if (delegate.scanningFragment != null) {
                delegate.scanningFragment.addItem(entity);
              }
            }
          }
          break;
        }
        case 18: {
          VirusMainDelegate delegate = (VirusMainDelegate) fragment.getViewDelegate();
          ScanResultStore.getInstance();
          // applyScanResult takes the store's status and returns the color for the toolbar. This
          // runs before either result page is chosen.
          fragment.setToolbarColor(delegate.applyScanResult(ScanResultStore.getStatus()));
          // A cloud query result replaces the plain result page with the cloud protection page.
          if (message.obj != null && message.obj instanceof Object[]) {
            Object[] result = (Object[]) message.obj;
            VirusMainDelegate resultDelegate = (VirusMainDelegate) fragment.getViewDelegate();
            // result must hold at least two entries and both must be Serializable, or the indexing
            // or casts below throw.
            Object cloudProtect = result[0];
            Object cloudProtectList = result[1];
            VirusCloudResultFragment cloudFragment = new VirusCloudResultFragment();
            FragmentManager fragmentManager = resultDelegate.activity.getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cloud_protect", (Serializable) cloudProtect);
            bundle.putSerializable("cloud_protect_list", (Serializable) cloudProtectList);
            cloudFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state. The change is then lost if that saved state is restored.
            transaction.replace(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_container"),
                cloudFragment, "VirusMainResultCloudFragment")
                .commitAllowingStateLoss();
            break;
          }
          ((VirusMainDelegate) fragment.getViewDelegate()).showResultFragment();
          break;
        }
        case 19: {
          ((VirusMainDelegate) fragment.getViewDelegate()).applyScanResult(0);
          int color = SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("common_blue");
          ((BaseActivity) fragment.getActivity()).setStatusBarColor(color);
          fragment.setToolbarColor(color);
          ((VirusMainDelegate) fragment.getViewDelegate()).showResultFragment();
          break;
        }
        case 21: {
          VirusMainDelegate delegate = (VirusMainDelegate) fragment.getViewDelegate();
          delegate.setTipsText(SkinManager.getCurrentSkin(AppHolder.getContext())
              .getString("av_cloud_scan_tips"));
          break;
        }
        case 22: {
          VirusMainDelegate delegate = (VirusMainDelegate) fragment.getViewDelegate();
          delegate.setTipsText(SkinManager.getCurrentSkin(AppHolder.getContext())
              .getString("av_scan_sdcard_tips"));
          break;
        }
        case 23: {
          // obj must be non-null here; a null object throws.
          String text = message.obj.toString();
          ToastManager.getInstance().showMessage(text);
          break;
        }
        case 24: {
          VirusMainDelegate delegate = (VirusMainDelegate) fragment.getViewDelegate();
          // The confirm action is wrapped together with the delegate and dialog in
          // CloudScanConfirmListener. The negative button only gets DialogCancelListener.
          ScanDialogClickListener confirmListener = new ScanDialogClickListener(this);
          LoadingDialogBuilder dialog = new LoadingDialogBuilder(delegate.getAttachedContext());
          dialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext())
              .getString("av_open_cloud_scan_tips_title"));
          dialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getContext())
              .getString("av_open_cloud_scan_tips"));
          dialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext())
              .getString("common_material_dialog_button_positive"),
              new CloudScanConfirmListener(delegate, dialog, confirmListener));
          dialog.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext())
              .getString("common_material_dialog_button_negative"),
              new DialogCancelListener(delegate, dialog));
          dialog.showSizedDialog();
          break;
        }
        case 25: {
          VirusMainDelegate delegate = (VirusMainDelegate) fragment.getViewDelegate();
          ScanResultStore.getInstance();
          fragment.setToolbarColor(delegate.applyScanResult(ScanResultStore.getStatus()));
          FragmentManager fragmentManager =
              ((VirusMainDelegate) fragment.getViewDelegate()).activity.getSupportFragmentManager();
          // The cloud page wins: when it exists only it is refreshed. Otherwise the plain result
          // fragment is refreshed if it is a ScanResultHolder; if neither is found, only the
          // toolbar color changes.
          Fragment cloudFragment = fragmentManager.findFragmentByTag("VirusMainResultCloudFragment");
          if (cloudFragment != null && cloudFragment instanceof VirusCloudResultFragment) {
            ((VirusCloudResultFragment) cloudFragment).refresh();
            break;
          }
          Fragment resultFragment = fragmentManager.findFragmentByTag("VirusMainResultFragment");
          if (resultFragment != null && resultFragment instanceof ScanResultHolder) {
            ((ScanResultHolder) resultFragment).refresh();
          }
          break;
        }
        case 32: {
          VirusMainDelegate delegate = (VirusMainDelegate) fragment.getViewDelegate();
          delegate.setTipsText(SkinManager.getCurrentSkin(AppHolder.getContext())
              .getString("virus_other_scan_tip"));
          break;
        }
        default:
          break;
      }
    }
  }

  public ScanResultHandler(VirusScanFragment fragment) {
    super(fragment);
  }
}
