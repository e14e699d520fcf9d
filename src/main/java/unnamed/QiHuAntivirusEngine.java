/*
 * Builds a cancellable scan task. It wires a deep-scan service connection, a result-handler
 * thread, a callback listener and shared canceling and complete flags, then binds the service and
 * starts the scan on a separate thread that waits on a latch. Only ScanRequestImpl requests are
 * served; the named and per-request factories return null. release starts an update through the
 * update command with a product and permission map.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.qihoo.antivirus.update.UpdateCommand;
import com.qihoo.security.services.DeepScanService;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QiHuAntivirusEngine implements TaskFactory {

    @Override
    public TaskController createTask(int scanType, ScanRequest request) {
        if (!(request instanceof ScanRequestImpl))
            return null;

        final ScanRequestImpl scanRequest = (ScanRequestImpl) request;
        final AtomicBoolean cancelingTag = new AtomicBoolean(false);
        final AtomicBoolean completeTag = new AtomicBoolean(false);
        final unnamed.ScanCallbackHolder callbackHolder = new unnamed.ScanCallbackHolder();

        // Create the connection.
        final unnamed.DeepScanServiceConnection connection = new unnamed.DeepScanServiceConnection(callbackHolder.callback);

        final CountDownLatch latch = new CountDownLatch(1);
        final HandlerThread thread = new HandlerThread("QiHuEngine");
        // The thread must be started before getLooper is called, otherwise no looper is available
        // for the result handler.
        thread.start();

        // Scan result handler.
        final Handler messageHandler = new unnamed.EngineResultHandler(thread.getLooper(), cancelingTag, scanRequest, thread);

        // Initializes the task for the scan engine.
        EngineScanTask task = new unnamed.EngineScanTask(cancelingTag, messageHandler, thread, scanRequest, connection, completeTag);
        // The listener is set on the holder before binding, so callbacks from the service already
        // reach it; it gets the same latch the scan start thread waits on.
        callbackHolder.listener = new unnamed.EngineScanListener(latch, cancelingTag, messageHandler, completeTag, connection, callbackHolder, thread);

        // The service.
        Intent bind = new Intent(AppContext.getContext(), DeepScanService.class);

        boolean ret = AppContext.getContext().bindService(bind, connection, Context.BIND_AUTO_CREATE);
        // If the bind fails, the handler thread is quit so it does not linger, and the caller gets
        // null.
        if (!ret) {
            Logger2.debug("QiHuAntivirus", "初始化失败");
            thread.quit();
            return null;
        }

        //新开线程，触发scan
        new Thread(new unnamed.ScanStartRunnable(latch, scanType, connection)).start();

        return task;
    }

    @Override
    public TaskController createNamedTask(String taskName, ScanRequest request) {
        return null;
    }

    @Override
    public TaskController createTaskFor(ScanRequest request) {
        return null;
    }

    @Override
    public void release() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("product", "partner_vdb");
        map.put("permission", AppContext.getContext().getPackageName() + ".update.permission.partner_vdb");
        String version = AppInfo.getClientInfo().getVersion();
        // A return of zero means the update began; any other value is logged.
        int ret = UpdateCommand.startUpdate(AppContext.getContext(), 3, version, map);
        if (ret != 0) { // ensure ZERO, SUCCESS
            Logger2.info("VirusSettingFragment", "startUpdate failed: " + ret);
        } else {
            Logger2.info("VirusSettingFragment", "Update begin...");
        }
    }
}
