/*
 * Touch listener that consumes every touch on its view until the page's loaded flag becomes true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConnectionTouchBlocker implements View.OnTouchListener {
	final ConnectionPage owner;

	public ConnectionTouchBlocker(ConnectionPage owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (owner.loaded) {
			// Returning false lets the view handle the touch normally once loading has ended.
			return false;
		}
		return true;
	}
}
