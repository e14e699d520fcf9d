/*
 * Receives the whole scan life cycle: start, progress, per-item results with index and APK-file
 * flag, the final list, errors with code and message, pause and finish.
 */
package unnamed;

import java.util.List;

public abstract interface ScanView
  extends ScanRequest
{
	public abstract void onStart();

	public abstract void onProgress(int paramInt);

	/**
	 * ScanDispatcher passes the index and the entry's isApkFile here when it releases buffered
	 * results.
	 */
	public abstract void onItemResult(VirusAppEntity paramVirusThreatInfo, int paramInt, boolean paramBoolean);

	public abstract void onResults(List<VirusAppEntity> paramList);

	public abstract void onError(int paramInt, String paramString);

	public abstract void onPause();

	public abstract void onFinish();
}
