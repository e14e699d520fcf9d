package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConnectionPage$4 implements View.OnTouchListener {
	final ConnectionPage owner;

	public ConnectionPage$4(ConnectionPage owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Every touch is consumed until loaded is set, so the list cannot be scrolled or tapped
		// mid-load.
		if (owner.loaded) {
			return false;
		}
		return true;
	}
}
