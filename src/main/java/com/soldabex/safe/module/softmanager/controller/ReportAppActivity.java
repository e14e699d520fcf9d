/*
 * Builds the report screen in code: a title, a hint and a submit button. The button is enabled
 * only when the entity has an existing file. A tap resets the flags, shows the progress dialog,
 * hashes the APK and starts the upload with a ReportUploadCallback bound to this activity.
 * ReportAppHandler and the callback reach the private dialog, handler and flags only through the
 * static accessors. The flags are volatile, so a change made on one thread is seen by the others
 * reading them. onDestroy clears uploading and closes the dialog.
 */
package com.soldabex.safe.module.softmanager.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.module.softmanager.SoftEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;

import unnamed.CloudRequestBuilder;
import unnamed.DigestUtil;
import unnamed.HttpClientHelper;
import unnamed.ReportAppHandler;
import unnamed.ReportUploadCallback;
import unnamed.SkinManager;

/**
 * Reports an app (extra "softentity") as suspicious: its APK is uploaded to the cloud as a sample
 * while a progress dialog shows the percentage; backing out of the dialog cancels the report.
 * ReportAppHandler and ReportUploadCallback drive the dialog through the accessors below.
 */
public class ReportAppActivity extends Activity {
    private ProgressDialog progressDialog;
    private Handler handler;
    private volatile boolean cancelled;
    private volatile boolean uploading;

    /**
     * The accessors take the instance as an argument so the outside handler and callback classes
     * can reach private state without holding getters on an interface.
     */
    public static ProgressDialog getProgressDialog(ReportAppActivity activity) {
        return activity.progressDialog;
    }

    public static Handler getHandler(ReportAppActivity activity) {
        return activity.handler;
    }

    public static boolean isCancelled(ReportAppActivity activity) {
        return activity.cancelled;
    }

    public static void setCancelled(ReportAppActivity activity, boolean cancelled) {
        activity.cancelled = cancelled;
    }

    public static boolean isUploading(ReportAppActivity activity) {
        return activity.uploading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SoftEntity entity = (SoftEntity) getIntent().getSerializableExtra("softentity");
        final SkinProxy skin = SkinManager.getCurrentSkin(getApplicationContext());
        handler = new ReportAppHandler(this);
        progressDialog = new ProgressDialog(this);
        // The dialog starts at "0%", placed into the skin string's format argument. Later progress
        // replaces this message.
        progressDialog.setMessage(skin.getFormattedString("app_report_progress", new Object[]{"0%"}));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The upload cannot be stopped half way; its late results are dropped.
                handler.sendEmptyMessage(3);
                // Message 3 is queued first and 4 second. The handler's queue keeps that order.
                handler.sendEmptyMessage(4);
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        // The full-width colon and app name are added only when an entity came with the intent.
        title.setText(skin.getString("report_app") + (entity == null ? "" : "：" + entity.appName));
        root.addView(title);
        TextView hint = new TextView(this);
        hint.setText(skin.getString("app_report_hint"));
        root.addView(hint);
        Button submit = new Button(this);
        submit.setText(skin.getString("app_report_submit"));
        // Disabled unless there is an entity, a path and a regular file at that path. Because of
        // this, the click handler below can use entity and appPath without null checks.
        submit.setEnabled(entity != null && entity.appPath != null && new File(entity.appPath).isFile());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are reset on every tap, so a cancel from an earlier attempt does not
                // drop this attempt's results.
                cancelled = false;
                uploading = true;
                progressDialog.show();
                // The MD5 of the whole file is computed on the main thread before the upload
                // starts. A large APK delays showing progress.
                String md5 = DigestUtil.digestFileToHex(new File(entity.appPath), "MD5");
                // The request carries the hex digest and the app name. The activity is passed both
                // to the callback and as the upload's last argument.
                HttpClientHelper.uploadFile(CloudRequestBuilder.buildRequest(md5, entity.appName), entity.appPath,
                        new ReportUploadCallback(ReportAppActivity.this, (byte) 0), ReportAppActivity.this);
            }
        });
        root.addView(submit);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // uploading is cleared first, so anything checking isUploading after this sees false. The
        // dialog is dismissed only while showing, because a dialog left open when its activity is
        // destroyed leaks its window.
        uploading = false;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
