/*
 * Sleeps five minutes (300000 ms) in the background and then finishes the owner's activity;
 * cancelling with interruption ends the sleep early and skips the finish.
 */
package unnamed;

import android.os.AsyncTask;

final class InactivityTask extends AsyncTask<Object, Object, Object> {
	
	final InactivityTimer owner;

	InactivityTask(InactivityTimer timer) {
		owner = timer;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			Thread.sleep(300000L);
			Logger2.info(InactivityTimer.logTag, "Finishing activity due to inactivity");
			owner.activity.finish();
		} catch (InterruptedException e) {
			// cancelled before the timeout elapsed
		}

		return null;
	}
}
