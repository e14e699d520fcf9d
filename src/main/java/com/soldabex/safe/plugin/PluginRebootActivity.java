/*
 * Restart prompt that PluginPackage.activate opens when an updated plugin needs a restart. A tap
 * relaunches the app's launcher activity in a cleared task, then finishes this screen and kills
 * the current process, so the next start loads the new code.
 */
package com.soldabex.safe.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Tells the user that the updated plugin takes effect after a restart, and restarts the app on
 * request.
 */
public class PluginRebootActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("插件已更新，重启应用后生效。点击立即重启。");
        text.setPadding(48, 48, 48, 48);
        text.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The launch intent is null when the package has no launcher activity; in that
                // case the process is still killed.
                Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(launch);
                }
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        setContentView(text);
    }
}
