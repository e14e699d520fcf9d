/*
 * Runnable that logs the connection list's width next to the screen width at error level.
 */
package unnamed;

public final class ConnectionListWidthLogger implements Runnable {
	final ConnectionPage owner;

	public ConnectionListWidthLogger(ConnectionPage owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Logger2.error("dev", "rec   " + owner.recyclerView.getWidth() + " dis  " + ScreenUtils.getScreenWidth());
	}
}
