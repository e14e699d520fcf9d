/*
 * Binds to the deep-scan service. Once connected, it turns the binder into the scanner interface
 * and registers the scan callback; only if registration succeeds does it initialise the engine.
 * The scanner field stays null until then, and the start, stop and reset runnables read it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo.security.services.IDeepScan;
import com.qihoo.security.services.IScanCallback;

final class DeepScanServiceConnection implements ServiceConnection {

    private volatile IScanCallback callback;
    IDeepScan scanner;

    DeepScanServiceConnection(final IScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        Logger2.debug("QiHuAntivirus", name.toShortString() + " disconnected.");
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        Logger2.debug("QiHuAntivirus", name.flattenToString() + " connected!");

        //将得到的Bind过来的对象进行远程接口转换 IDeepScan
        scanner = IDeepScan.Stub.asInterface(service);
        try {
            // r stays -1 unless registration succeeds, and in that case init is skipped.
            int r = -1;
            //注册回调
            if (scanner.registerCallback(callback)) {
                r = 0;
            } else {
                Logger2.debug("QiHuAntivirus", "Register failed.");
            }

            //若注册成功 进行初始化
            if (r == 0) {
                // init
                final int retCode = this.scanner.init();
                // A non-zero init code is only logged; the scanner stays assigned either way.
                if (retCode != 0) {
                    Logger2.debug("QiHuAntivirus", "Init error, r=" + retCode);
                }
            }
        } catch (RemoteException e) {
            // Remote failures are logged and swallowed, so no error reaches whoever bound the
            // service.
            Logger2.error("QiHuAntivirus", "", e);
        }
    }
}
