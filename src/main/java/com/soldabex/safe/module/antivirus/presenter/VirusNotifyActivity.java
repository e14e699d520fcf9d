/*
 * Dialog activity that warns about one infected app and offers three actions: uninstall it, ignore
 * it, or upload it as a sample. The package name, app name, HTML message and whether reporting is
 * offered all arrive as intent extras. handleIntent fills the layout from them, and onClick,
 * cancelNotification and reportVirus later read the stored names. Views, strings and ids are all
 * resolved by name through the current skin.
 */
package com.soldabex.safe.module.antivirus.presenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.base.BaseDialogActivity;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppContext;
import unnamed.IgnoreListDao;
import unnamed.LoadingDialogBuilder;
import unnamed.PackageUtils;
import unnamed.ResultCallback;
import unnamed.ScanResultStore2;
import unnamed.ScreenUtils;
import unnamed.SkinManager;
import unnamed.VirusFileEntity;

public class VirusNotifyActivity extends BaseDialogActivity implements OnClickListener {

    /**
     * Set from the intent on every handleIntent call, so a new intent replaces the app the buttons
     * act on.
     */
    private String pkgName;
    String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(getSkinProxy().getLayoutId("common_md_main_layout"));

        handleIntent(getIntent());
    }

    @Override
    protected final int getDialogWidth() {
        // The width is multiplied before dividing to keep precision: for a 1079 px screen, 1079 *
        // 9 / 10 = 971, whereas 1079 / 10 * 9 would give 963.
        return ScreenUtils.getScreenWidth() * 9 / 10;
    }

    @Override
    protected final int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Must run after setContentView, because every view it touches is found in that layout.
     */
    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        String content = intent.getStringExtra("extra_content");
        pkgName = intent.getStringExtra("extra_pkg_name");
        appName = intent.getStringExtra("extra_app_name");

        boolean isReport = intent.getBooleanExtra("extra_report", false);
        TextView title = (TextView) findViewById(getSkinProxy().getViewId("title"));
        title.setText(getSkinProxy().getString("av_setting_timing_scan_virus_title"));
        TextView msg = (TextView) findViewById(getSkinProxy().getViewId("message"));
        msg.setText(Html.fromHtml(content));
        Button btn_p = (Button) findViewById(getSkinProxy().getViewId("btn_p"));
        btn_p.setText(getSkinProxy().getString("av_setting_timing_scan_virus_delete"));
        btn_p.setOnClickListener(this);
        Button btn_n = (Button) findViewById(getSkinProxy().getViewId("btn_n"));
        btn_n.setText(getSkinProxy().getString("av_setting_timing_scan_virus_ignore"));
        btn_n.setOnClickListener(this);
        Button btn_m = (Button) findViewById(getSkinProxy().getViewId("btn_m"));
        // The third button appears only when the sender asks for reporting; otherwise it is GONE
        // and takes no space.
        if (isReport) {
            btn_m.setText(getSkinProxy().getString("av_report_ok"));
            btn_m.setVisibility(View.VISIBLE);
            btn_m.setOnClickListener(this);
        } else {
            btn_m.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the current skin on every call rather than caching it.
     */
    public static SkinProxy getSkinProxy() {
        return SkinManager.getCurrentSkin(AppContext.getContext());
    }

    @Override
    public void onClick(View view) {
        // Ids are compared against skin lookups by name, because the layout comes from the skin
        // rather than from fixed resource ids.
        int i = view.getId();
        if (i == getSkinProxy().getViewId("btn_p")) {//卸载应用
            PackageUtils.uninstallPackage(VirusNotifyActivity.this, pkgName);
            cancelNotification();
            VirusNotifyActivity.this.finish();
        } else if (i == getSkinProxy().getViewId("btn_n")) {//忽略
            cancelNotification();
            // The ignore-list record reuses the entity's fields: md5 holds the app name, path the
            // package name, and size the current time in milliseconds.
            VirusFileEntity virusFileEntity = new VirusFileEntity();
            virusFileEntity.md5 = appName;
            virusFileEntity.path = pkgName;
            virusFileEntity.size = System.currentTimeMillis();
            IgnoreListDao.getInstance().insert(virusFileEntity);
            VirusNotifyActivity.this.finish();
        } else if (i == getSkinProxy().getViewId("btn_m")) {
            // With no network the dialog only toasts and closes. On mobile data the user must
            // confirm before uploading. On any other connection the upload starts at once.
            if (!Network.isNetworkConnected(VirusNotifyActivity.this)) {
                showToast(getSkinProxy().getString("network_is_not_available"));
                VirusNotifyActivity.this.finish();
            } else if (Network.isMobileConnected(VirusNotifyActivity.this)) {
                final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(VirusNotifyActivity.this);
                dialogBuilder.setTitle(getSkinProxy().getString("av_report_no_wifi_tips_title"));
                dialogBuilder.setMessage(getSkinProxy().getString("av_report_no_wifi_tips_content"));
                dialogBuilder.setPositiveButton(getSkinProxy().getString("av_report_no_wifi_tips_continue"), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dialog.dismiss();
                        reportVirus();
                        VirusNotifyActivity.this.finish();
                    }
                });
                // Declining closes only the confirmation dialog; this activity stays open so
                // another button can still be chosen.
                dialogBuilder.setNegativeButton(getSkinProxy().getString("av_report_no_wifi_tips_not"), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dialog.dismiss();
                    }
                });
                dialogBuilder.show();
            } else {
                reportVirus();
                VirusNotifyActivity.this.finish();
            }
        }
    }

    /**
     * Nothing is cancelled here directly: the request goes out as a broadcast carrying the fixed
     * id 1001 and this package name as its tag.
     */
    private void cancelNotification() {
        Intent intent = new Intent("notification_cancel");
        intent.putExtra("id", 1001);
        intent.putExtra("tag", pkgName);
        sendBroadcast(intent);
    }

    final void reportVirus() {
        // A null result, for example when the package is not installed, reports failure at once
        // without trying the upload.
        PackageInfo packageInfo = PackageUtils.getPackageInfo(VirusNotifyActivity.this, pkgName, 0);
        if (packageInfo != null) {
            final String sourceDir = packageInfo.applicationInfo.sourceDir;
            // The upload callbacks can run after the activity has finished, since every caller
            // finishes right after reportVirus.
            ScanResultStore2.getInstance().uploadSample(sourceDir, appName, new ResultCallback() {
                @Override
                public void onResult(Object value) {
                    showToast(getSkinProxy().getFormattedString("av_report_success", new Object[]{appName}));
                }

                @Override
                public void onError(Throwable throwable) {
                    showToast(getSkinProxy().getFormattedString("av_report_fail", new Object[]{appName}));
                }
            });
        } else {
            showToast(getSkinProxy().getFormattedString("av_report_fail", new Object[]{appName}));
        }
    }

    private void showToast(String msg) {
        // Uses the application context so the toast can still be shown after this activity has
        // finished.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
