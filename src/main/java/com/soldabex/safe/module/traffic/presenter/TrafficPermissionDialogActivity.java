/*
 * Shows a dialog asking the user to grant usage access, with title, message and button labels read
 * from the current skin. The positive button opens the system usage access settings for a result
 * with request code 873 and dismisses the dialog; the negative button dismisses it and closes the
 * activity. On return from settings the permission is checked again: without it a long toast asks
 * the user to allow access to usage records, with it TrafficModule.startTrafficUpdate runs, and
 * the activity finishes either way.
 */
package com.soldabex.safe.module.traffic.presenter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.base.BaseDialogActivity;

import unnamed.AppHolder;
import unnamed.LoadingDialogBuilder;
import unnamed.SkinManager;
import unnamed.TrafficModule;
import unnamed.UsageStatsPermission;

public class TrafficPermissionDialogActivity extends BaseDialogActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LoadingDialogBuilder builder = new LoadingDialogBuilder(this);
        builder.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).f("app_name"));
        {
            // The home_permission_promote text is a format string, and the app name is filled into
            // its placeholder.
            builder.setMessage(String.format(
                    SkinManager.getCurrentSkin(AppHolder.getContext()).f("home_permission_promote"),
                    SkinManager.getCurrentSkin(AppHolder.getContext()).f("app_name")));

        }
        builder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).f("common_material_dialog_button_positive"), new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivityForResult(new Intent(
                        Settings.ACTION_USAGE_ACCESS_SETTINGS), 873);
                builder.dialog.dismiss();
            }
        });
        builder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext()).f("common_material_dialog_button_negative"), new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                builder.dialog.dismiss();
                finish();
            }
        });
        builder.showSizedDialog();
    }

    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request is handled here; the result code is ignored and the permission
        // is read directly instead.
        if (requestCode == 873) {
            if (!UsageStatsPermission.hasUsageStatsPermission(TrafficPermissionDialogActivity.this)) {
                Toast.makeText(TrafficPermissionDialogActivity.this,
                         "请允许" + "“" + SkinManager.getCurrentSkin(AppHolder.getContext()).f("app_name") + "”" + "访问使用记录",
                        Toast.LENGTH_LONG).show();
            } else {
                TrafficModule.startTrafficUpdate();
            }
            finish();
        }
    }
}
