/*
 * Closes an activity after five minutes without a reset: each reset cancels the pending
 * InactivityTask and starts a new one. The battery-change receiver is registered and unregistered
 * alongside the timer, and receiverRegistered blocks a second registration or an unregister of a
 * receiver that was never added.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;

public class InactivityTimer {
	
	static final String logTag = InactivityTimer.class.getSimpleName();

	private AsyncTask<Object, Object, Object> idleTask;
	Activity activity;
	private BroadcastReceiver batteryReceiver;
	private boolean receiverRegistered;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		batteryReceiver = new PowerStatusReceiver(this, (byte) 0);
		receiverRegistered = false;
		resetIdleTimer();
	}

	@SuppressLint("NewApi")
	public final synchronized void resetIdleTimer() {
		cancelIdleTask();
		idleTask = new InactivityTask(this);
		// From API 11 the task runs on the thread pool, so its long sleep does not hold up the
		// default serial executor.
		if (Build.VERSION.SDK_INT >= 11) idleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else idleTask.execute();
	}

	public final synchronized void unregisterPowerReceiver() {
		cancelIdleTask();
		if (this.receiverRegistered) {
			activity.unregisterReceiver(batteryReceiver);
			receiverRegistered = false;
		} else {
			Logger2.warn(logTag, "PowerStatusReceiver was never registered?");
		}

	}

	public final synchronized void registerPowerReceiver() {
		if (this.receiverRegistered) {
			Logger2.warn(logTag, "PowerStatusReceiver was already registered?");
		} else {
			activity.registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
			receiverRegistered = true;
		}
		resetIdleTimer();
	}

	public synchronized void cancelIdleTask() {
		if (idleTask != null) {
			// Passing true interrupts the sleeping thread, which makes the task return without
			// finishing the activity.
			idleTask.cancel(true);
			idleTask = null;
		}
	}
}
