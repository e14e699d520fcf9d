/*
 * Collects per-app scan results from TaskCallback3, reports each to a ScanEventListener with the
 * next progress value, and acts once ProgressCalculator's completed count reaches its total. The
 * uploading flag picks the finishing branch: an upload pass ends the listener session and hands
 * loaded results to the ScanSession; otherwise results are saved and the list of MD5s is posted
 * for the cloud check. CloudKillResponseHandler reads entries and listener, then calls cancel().
 * cancel() nulls entries, ticket and task, so every callback checks cancelled before touching
 * them.
 */
package unnamed;

import com.soldabex.safe.common.task.TaskStatus;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.antivirus.model.VirusAnalysisNative;

import java.util.ArrayList;
import java.util.List;

final class CloudKillCallback implements TaskCallback3<VirusAppEntity> {

    ScanEventListener listener;
    ScanSession task;

    List<VirusAppEntity> entries;
    ProgressCalculator ticket;

    // flag
    boolean cancelled;
    /**
     * Chooses which branch advance() takes when all items are done; the upload branch resets it to
     * false.
     */
    boolean uploading;

    CloudKillCallback(ScanSession task, ScanEventListener listener) {
        this.task = task;
        this.listener = listener;
        entries = new ArrayList<>();
    }

    public final void cancel() {
        synchronized (this) {
            // Set before the fields are nulled so later callbacks that check cancelled first stop
            // instead of dereferencing null.
            cancelled = true;
            if (entries != null) {
                entries.clear();
            }
            entries = null;
            ticket = null;
            task = null;
        }
    }

    @Override
    public void onSuccess(VirusAppEntity entry) {
        if (!cancelled && !task.cancelled) {
            entries.add(entry);
            // Progress is taken before advance() so the completed count already includes this
            // entry when the total is checked.
            listener.onItemResult(entry, ticket.nextProgress(), entry.isApkFile);
            advance();
        }
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        if (!cancelled && !task.cancelled) {
            // A failed item still advances the counter, otherwise completed could never reach
            // total and the scan would not finish.
            ticket.nextProgress();
            advance();
        }
    }

    final void advance() {
        // 所有条目都已处理完毕
        if (!cancelled && !task.cancelled && ticket.completed.get() == ticket.total) {
            if (uploading) {
                uploading = false;
                listener.onFinish();
                ScanSession session = task;
                try {
                    // Loaded results are handed over only when the load task has finished; any
                    // exception inside is printed and the session is still marked active below.
                    if (session.loadTask.status == TaskStatus.FINISHED) {
                        Task loader = session.loadTask;
                        if (loader.status != TaskStatus.FINISHED) {
                            throw new Exception("please wait task finish...");
                        }
                        List results = (List) loader.result;
                        if (results != null) {
                            session.handleResults(results);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                session.active = true;

            } else {
                // 保存扫描结果
                ScannedAppDao.getInstance().clear();
                ScannedAppDao.getInstance().replaceAll(entries);
                // The native engine is released once local analysis is done, before any cloud
                // step.
                VirusAnalysisNative.destroyClean();

                // With cloud scan disabled the listener gets error code 5, then the local results,
                // and the callback is cancelled.
                if (!VirusPrefs.isAutoCloudScan()) {
                    listener.onError(5, "未开启云查杀！");
                    listener.onResults(entries);
                    cancel();
                    return;
                }

                if (!Network.isNetworkConnected(AppHolder.getContext())) {
                    listener.onError(1, "网络不可用，请检查网络配置！");
                    listener.onResults(entries);
                    cancel();

                } else {
                    // The listener is paused while the cloud request is pending;
                    // CloudKillResponseHandler later delivers results and cancels.
                    listener.onPause();
                    List<String> request = new ArrayList<>(entries.size());
                    for (VirusAppEntity e : entries) {
                        request.add(e.md5);
                    }
                    ResultCallback handler = new CloudKillResponseHandler(this);
                    if (handler != null && request != null) {
                        HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new Md5ListRequest(request)), new PassThroughCallback(handler), null);
                    }
                }
            }
        }
    }
}
