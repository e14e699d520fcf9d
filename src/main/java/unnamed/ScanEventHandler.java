/*
 * Handles the ns_wifi and ns_app actions that NetworkChangeReceiver sends. Each runs a check and
 * shows a warning dialog if the check fails. For ns_app, a named scan task checks the installed
 * package, and a flag of 1 brings up a dialog naming the app. For ns_wifi, a scan model checks the
 * current network, and an unsafe result brings up a network warning. Dialogs are built and shown
 * in runnables posted to the app's main handler rather than on the callback's thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.soldabex.safe.lt.R;

public final class ScanEventHandler extends ContextModule {
    private static final String[] ACTIONS = new String[]{"ns_wifi", "ns_app"};
    /**
     * The Wi-Fi warning currently on screen, or null. It is only read and written inside runnables
     * posted to the main handler, and its dismiss listener clears it.
     */
    LoadingDialogBuilder dialog;

    @Override
    public final String[] getActions() {
        return ACTIONS;
    }

    @Override
    public final void handle(Intent intent) {
        final String action = intent.getAction();
        if (action.equals(ACTIONS[1])) {
            final String stringExtra = intent.getStringExtra("package_name");
            // An empty package name starts no check.
            if (!EmptyChecks.isEmptyText(stringExtra)) {
                TaskScheduler.DEFAULT.createNamedTask(stringExtra, new VirusListener() {

                    @Override
                    public final void onVirusFound(VirusAppEntity entity) {
                        // Only flag 1 counts as a risk; any other result shows nothing.
                        if (entity.flag == 1) {
                            AppHolder.instance.mainHandler.post(new Runnable() {

                                @Override
                                public final void run() {
                                    LoadingDialogBuilder builder = new LoadingDialogBuilder(AppHolder.getContext());
                                    builder.setTitleResId(R.string.common_notify);
                                    // The message text warns about the app named by
                                    // entity.appName.
                                    builder.setMessage(String.format("您新安装的软件\"%s\"存在安全隐患，请谨慎使用！", entity.appName));
                                    builder.setCanceledOnTouchOutside(true);
                                    builder.setPositiveButton("确定", new View.OnClickListener() {

                                        @Override
                                        public final void onClick(View v) {
                                            // The builder is captured so that the button closes
                                            // the dialog it created.
                                            builder.dialog.dismiss();
                                        }
                                    });
                                    builder.showSizedDialogWithBackground();
                                }
                            });
                        }
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        // Scan errors are only logged, and no dialog appears.
                        throwable.printStackTrace();
                    }
                });
            }
        } else if (action.equals(ACTIONS[0])) {
            // Reset and progress calls are ignored here, so only the final Wi-Fi result has an
            // effect.
            TrafficScanFactory.DEFAULT.createScanModel(new WifiScanListener() {

                @Override
                public final void reset() {
                }

                @Override
                public final void onProgress(int progress, boolean relative) {
                }

                @Override
                public final void onWifiChecked(boolean safe) {
                    // A passing network shows nothing.
                    if (!safe) {
                        AppHolder.instance.mainHandler.post(new Runnable() {

                            @Override
                            public final void run() {
                                // Reuse the warning dialog while it is still showing
                                if (ScanEventHandler.this.dialog != null) {
                                    ScanEventHandler.this.dialog.showSizedDialogWithBackground();
                                } else {
                                    ScanEventHandler.this.dialog = new LoadingDialogBuilder(AppHolder.getContext());
                                    ScanEventHandler.this.dialog.setTitleResId(R.string.common_notify);
                                    ScanEventHandler.this.dialog.setMessage("您当前已连接的WiFi存在安全隐患，请注意保护隐私安全！");
                                    ScanEventHandler.this.dialog.setCanceledOnTouchOutside(true);
                                    ScanEventHandler.this.dialog.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            ScanEventHandler.this.dialog.dialog.dismiss();
                                        }
                                    });
                                    // Clearing the field on dismiss means the next unsafe result
                                    // builds a fresh dialog instead of re-showing a closed one.
                                    ScanEventHandler.this.dialog.dismissListener = new DialogInterface.OnDismissListener() {
                                        @Override
                                        public final void onDismiss(DialogInterface dialogInterface) {
                                            ScanEventHandler.this.dialog = null;
                                        }
                                    };
                                    ScanEventHandler.this.dialog.showSizedDialogWithBackground();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
