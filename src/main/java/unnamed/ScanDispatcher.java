/*
 * Sits between scan engines and a ScanView and passes most events straight through. In mode 1,
 * item results and final results go directly to the view. In other modes, item results are
 * buffered by index and released as engine progress advances. Final results from the local scan
 * (onResults) and from the other engine (onEnginePartialResult) are collected until the count of
 * finished engines equals mode, then merged into one list for the view. Two locks keep the index
 * buffer separate from the merge.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class ScanDispatcher
  implements ScanRequestImpl, ScanEventListener
{
	/**
	 * Guards the merge, so one thread at a time merges and clears both lists.
	 */
	private final Object lock = new Object();
    private final Object cacheLock = new Object();
    /**
     * Item results keyed by their index, held until flushPending releases them.
     */
    private final SparseArray<VirusAppEntity> pendingResults = new SparseArray<VirusAppEntity>();
    /**
     * Latest index from onItemResult; flushPending pairs it with targetIndex and uses the smaller.
     */
    private int pendingIndex = 0;
    /**
     * Latest index reported by onEngineProgress.
     */
    private int targetIndex = 0;
    /**
     * Serves both as the direct-forward switch (value 1) and as the number of finished engines
     * required before merging.
     */
    private final int mode;
    /**
     * Each onResults call and each final onEnginePartialResult adds one.
     */
    private int enginesDone = 0;
    private List<VirusAppEntity> scanResults = new ArrayList<VirusAppEntity>();
    private List<VirusAppEntity> qihuResults = new ArrayList<VirusAppEntity>();
    private ScanView view;

    /**
     * Only a request that is also a ScanView sets view, and every callback reaches the screen
     * through this field.
     */
    public ScanDispatcher(ScanRequest paramScanRequest, int mode) {
        if ((paramScanRequest instanceof ScanView))
            view = ((ScanView)paramScanRequest);
        this.mode = mode;
    }

    public final void onProgress(int paramInt)
    {
        view.onProgress(paramInt);
    }

    public final void onEngineProgress(int paramInt) {
        targetIndex = paramInt;
        flushPending();
    }

    // forwards the pending result at the lower of the reported and the engine's index
    private void flushPending()
    {
      int j;
      VirusAppEntity localVirusThreatInfo;
      synchronized (cacheLock)
      {
        // Example: with item 7 reported and engine progress at 5, only a buffered entry at index 5
        // is released, and item 7 waits until progress reaches 7. At most one entry is released
        // per call.
        j = Math.min(pendingIndex, targetIndex);
        localVirusThreatInfo = pendingResults.get(j);
        if (localVirusThreatInfo != null) {
            pendingResults.delete(j);
        }
      }
      if (localVirusThreatInfo != null)
          view.onItemResult(localVirusThreatInfo, j, localVirusThreatInfo.isApkFile);
    }

    public final void onItemResult(VirusAppEntity paramVirusThreatInfo, int paramInt, boolean paramBoolean) {
        if (mode == 1) {
            view.onItemResult(paramVirusThreatInfo, paramInt, paramBoolean);
        } else
            synchronized (this.cacheLock) {
                pendingResults.put(paramInt, paramVirusThreatInfo);
                pendingIndex = paramInt;
                flushPending();
            }
    }

    public final void onStart() {
        view.onStart();
    }

    public final void onPause() {
        view.onPause();
    }

    public final void onFinish() {
        view.onFinish();
    }

    public final void onEnginePartialResult(List<VirusAppEntity> paramList, boolean paramBoolean) {
        // Batches accumulate across calls; a false flag marks this engine as finished.
        qihuResults.addAll(paramList);
        if (!paramBoolean) {
            enginesDone = (1 + enginesDone);
            Logger2.debug("Antivirus", new Object[] { "onQiHuFinished engine Progress:", Integer.valueOf(this.enginesDone) });
            mergeResults();
        }
    }

    // once every engine has finished, merges the local results with the cloud engine's verdicts
    private void mergeResults() {
        synchronized (this.lock) {
            // Example: in mode 2, whichever of onResults and the final partial batch arrives first
            // only counts; the second makes enginesDone 2 and triggers the merge.
            if (this.enginesDone == this.mode) {
                Logger2.debug("Antivirus", new Object[] { "tmp size:", Integer.valueOf(this.scanResults.size()), " qiHuCache:", Integer.valueOf(this.qihuResults.size()) });
                List<VirusAppEntity> scan = this.scanResults;
                List<VirusAppEntity> qihu = this.qihuResults;
                List<VirusAppEntity> merged = new ArrayList<VirusAppEntity>();

                // Walks the local results from last to first, so merged is in reverse order of
                // arrival.
                for (int i = scan.size() - 1; i >= 0; --i)
                {
                    VirusAppEntity localVirusThreatInfo1 = scan.get(i);
                    // Entries flagged 2 or 1 are kept as they are, without consulting the other
                    // engine.
                    if (localVirusThreatInfo1.flag == 2) {
                        merged.add(localVirusThreatInfo1);
                    } else if (localVirusThreatInfo1.flag == 1) {
                        merged.add(localVirusThreatInfo1);
                    } else {
                        boolean isThreat = false;
                        // Finds the last qihuResults entry with the same apkPath, ignoring case.
                        // The match is removed, so it cannot pair with a second local entry.
                        for (int j = qihu.size() - 1; j >= 0; j--) {
                            VirusAppEntity local2 = qihu.get(j);
                            if (!localVirusThreatInfo1.apkPath.equalsIgnoreCase(local2.apkPath))
                                continue;
                            // The other engine's flag 1, 4 or 3 replaces the local flag and is
                            // saved through ScannedAppDao. Otherwise a local flag 4 is reset to 0
                            // and saved, and any other flag stays.
                            if (local2.flag == 1)
                            {
                                localVirusThreatInfo1.flag = 1;
                                ScannedAppDao.getInstance().replace(localVirusThreatInfo1);
                            }
                            else if (local2.flag == 4)
                            {
                                localVirusThreatInfo1.flag = 4;
                                ScannedAppDao.getInstance().replace(localVirusThreatInfo1);
                            }
                            else if (local2.flag == 3) {
                                localVirusThreatInfo1.flag = 3;
                                ScannedAppDao.getInstance().replace(localVirusThreatInfo1);
                            }
                            else if (localVirusThreatInfo1.flag == 4)
                            {
                                localVirusThreatInfo1.flag = 0;
                                ScannedAppDao.getInstance().replace(localVirusThreatInfo1);
                            }
                            // Every matched entry is kept, whatever its final flag.
                            isThreat = true;

                            qihu.remove(j);
                            merged.add(localVirusThreatInfo1);

                            break;
                        }


                        // An unmatched entry is kept only when its flag is 3; unmatched entries
                        // with other flags are dropped from the result.
                        if (!isThreat && localVirusThreatInfo1.flag == 1) {
                            merged.add(localVirusThreatInfo1);
                        }
                        if (!isThreat && localVirusThreatInfo1.flag == 3) {
                            merged.add(localVirusThreatInfo1);
                        }

                    }
                }
                // Both lists are cleared, so a later round starts empty; qihuResults entries that
                // matched nothing are discarded.
                scan.clear();
                qihu.clear();
                this.view.onResults(merged);
            }
        }
    }

    /**
     * In mode 1 the list goes straight to the view; otherwise it is stored and counted as one
     * finished engine.
     */
    public final void onResults(List<VirusAppEntity> paramList) {
        if (mode == 1) {
            view.onResults(paramList);
        } else {
            scanResults.addAll(paramList);
            enginesDone = (1 + enginesDone);
            Logger2.debug("Antivirus", new Object[] { "onFinished engine Progress:", Integer.valueOf(this.enginesDone) });
            mergeResults();
        }
    }

    public final void onError(int paramInt, String paramString) {
        view.onError(paramInt, paramString);
    }

}
