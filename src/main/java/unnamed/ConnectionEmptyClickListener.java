/*
 * Click handler for the connection page's empty state: with no network it opens the system
 * settings screen and shows a toast, otherwise it asks the page to reload.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.common.utils.Network;

public final class ConnectionEmptyClickListener implements View.OnClickListener {
	final ConnectionPage owner;
	final Activity activity;

	public ConnectionEmptyClickListener(ConnectionPage owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The check uses the application context, not the activity.
		if (!Network.isNetworkConnected(AppHolder.getContext())) {
			// 跳网络设置页面
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			// NEW_TASK makes the settings screen start as its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			Toast.makeText(activity, "请连接网络！", Toast.LENGTH_SHORT).show();
		} else {
			// refreshData checks the network again and picks between the server request and the
			// local list.
			owner.refreshData();
		}
	}
}
