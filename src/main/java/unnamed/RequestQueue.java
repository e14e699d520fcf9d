package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.soldabex.safe.common.utils.Network;

import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 应用HTTP请求队列。
 * <p>用于保存网络连通前的HTTP请求和响应。
 * <p>网络连通后，进行压栈发送。
 */
public final class RequestQueue {
	// The receiver's action.
	private final String checkAction = "com.soldabex.safe.check_http_stack";
	// All actions that receiver interested in.
	final String[] receiverActions = new String[]{ConnectivityManager.CONNECTIVITY_ACTION, checkAction};
	// The module name.
	private String moduleName = "http_cache_stack";
	// The request stack.
	private Stack<PendingRequest<JSONObject>> pending = new Stack<PendingRequest<JSONObject>>();
	// The receiver listening to network changed.
	private ActionHandler receiver = new ActionHandler() {
		@Override
		public String[] getActions() {
			return receiverActions;
		}

		@Override
		public void onAction(Context context, Intent intent) {
			processNext();
		}
	};
	// Determines has the alarm has set.
	private boolean alarmScheduled;

	// Private stuff.
	private RequestQueue() {
	}

	@SuppressWarnings("unchecked")
	final void processNext() {
		// Stop the alarm and unregister the receiver.
		if (pending.isEmpty()) {
			AlarmScheduler keeper = AlarmScheduler.getInstance(AppHolder.getContext());
			String module = moduleName;
			if (module == null) {
				throw new IllegalArgumentException("The argument module can not be null!");
			}
			Set<PendingIntent> pIntents = keeper.alarmsByModule.get(module);
			if (pIntents != null) {
				for (Iterator<PendingIntent> it = pIntents.iterator(); it.hasNext(); ) {
					PendingIntent pIntent = it.next();
					keeper.alarmManager.cancel(pIntent);
					it.remove();
				}
			}
			// Unregister the receiver.
			BroadcastDispatcherHolder.getDispatcher().unregister(receiver);
			alarmScheduled = false;
			return;
		}
		// Sets up an alarm if necessary.
		Intent intent = new Intent();
		intent.setAction(checkAction);
		PendingIntent pIntent = PendingIntent.getBroadcast(AppHolder.getContext(), 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		long alarmDelay = TimeUnit.MINUTES.toMillis(5);
		// Set repeating alarm.
		AlarmScheduler.getInstance(AppHolder.getContext()).setRepeatingAlarm(
				AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmDelay, alarmDelay, pIntent, moduleName);
		if (!alarmScheduled) {
			// Register the receiver.
			BroadcastDispatcherHolder.getDispatcher().register(receiver);
			alarmScheduled = true;
		}
		// If network is connected...
		if (Network.isNetworkConnected(AppHolder.getContext())) {
			// Looping requests here.
			final PendingRequest<JSONObject> request = pending.pop();
			HttpClientHelper.postJson(request.url, new Callback<JSONObject>() {
				@Override
				public void onSuccess2(JSONObject response) {
					request.callback.onSuccess2(response);
					processNext();
				}

				@Override
				public void onError(Throwable tr) {
					request.callback.onError(tr);
					processNext();
				}
			}, request.tag);
		}
	}

	public final void enqueue(String url, Callback<JSONObject> callback, String tag) {
		// Add request to queue.
		PendingRequest<JSONObject> request = new PendingRequest<JSONObject>();
		request.url = url;
		request.callback = callback;
		request.tag = tag;
		pending.add(request);
		// Process the request queue.
		processNext();
	}

	/**
	 * 请求队列单例
	 */
	private static RequestQueue instance = new RequestQueue();

	public static RequestQueue getInstance() {
		return instance;
	}
}
