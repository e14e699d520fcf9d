/*
 * Receives scan events from the service and forwards each one to the holder's listener. The
 * listener is read on every call, so one set late still gets the events after it; with no
 * listener, events are only logged. Finished results are turned into VirusAppEntity items before
 * they are forwarded.
 */
package unnamed;

import android.os.RemoteException;

import com.qihoo.security.services.IScanCallback;
import com.qihoo.security.services.ScanProgress;
import com.qihoo.security.services.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The callback implementation, for result callback.
 */
final class ScanCallbackStub extends IScanCallback.Stub {
    final unnamed.ScanCallbackHolder holder;

    // Ctor.
    ScanCallbackStub(unnamed.ScanCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int engineId, String path, String error) throws RemoteException {
        Logger2.debug("QiHuAntivirus", "[Crash] Engine:" + engineId + ", File:" + path + ", Error:" + error);
        if (null != holder.listener) {
            holder.listener.onError(engineId, path, error);
        }
    }

    @Override
    public void onReady() throws RemoteException {
        Logger2.debug("QiHuAntivirus", "onReady");
        if (null != holder.listener) {
            holder.listener.onReady();
        }
    }

    @Override
    public void onFinished(List<ScanResult> list, boolean hasMore) throws RemoteException {
        // list must be non-null; its size is logged before conversion.
        Logger2.debug("QiHuAntivirus", "onFinished: pending = " + list.size() + ", hasMore = " + hasMore);

        // Holder container.
        List<VirusAppEntity> apps = new ArrayList<>();

        // Convert to VirusAppEntity, mapping the engine's risk class to a flag.
        for (ScanResult result : list) {
            VirusAppEntity app = new VirusAppEntity();
            // fileInfo and its apkInfo must be non-null for every result.
            app.apkPath = result.fileInfo.filePath;
            app.pkgName = result.fileInfo.apkInfo.packageName;
            // Risk class maps to flag as follows: 800 gives 1, 500 gives 3, and 700, 600 and 400
            // give 4; anything else gives 0. For example, riskClass 600 yields flag 4.
            if (result.riskClass == 800) {
                app.flag = 1;
            } else if(result.riskClass == 700) {
                app.flag = 4;
            } else if(result.riskClass == 600) {
                app.flag = 4;
            } else if(result.riskClass == 500) {
                app.flag = 3;
            } else if(result.riskClass == 400) {
                app.flag = 4;
            } else {
                app.flag = 0;
            }
            // The file's description becomes detail, which the log writer prints after "Virus :".
            app.detail = result.fileInfo.softDescription;
            apps.add(app);
        }

        // Notify the listener, if it was registered.
        if (null != holder.listener) {
            // hasMore is passed through unchanged.
            holder.listener.onFinished(apps, hasMore);
        }
    }

    @Override
    public void onProgress(ScanProgress scanProgress) throws RemoteException {
        Logger2.debug("QiHuAntivirus", "onProgress scanProg :", Integer.valueOf(scanProgress.percent), " result:", scanProgress.result);
        if (null != holder.listener) {
            // Only the percent is forwarded; the result field is just logged.
            holder.listener.onProgress(scanProgress.percent);
        }
    }

    @Override
    public void onStop() throws RemoteException {
        Logger2.debug("QiHuAntivirus", "Stopped.");
        if (null != holder.listener) {
            holder.listener.onStop();
        }
    }
}
