/*
 * Declares two callbacks: onResult with a SyncError, and onReset.
 */
package unnamed;

public interface ScanCallback3 {
	void onResult(final SyncError error);

	void onReset();
}
