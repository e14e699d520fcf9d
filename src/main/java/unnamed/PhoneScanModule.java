package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class PhoneScanModule implements Module {

    private ScanEventReceiver scanEventHandler;
    private ScanResultNotifier scanResultNotifier;

    @Override
    public String getName() {
        return "phone_scan";
    }

    @Override
    public void initialize() {
        // Registers the receiver for safe_scan_result actions and the notifier that turns scan
        // results into a notification.
        scanEventHandler = new ScanEventReceiver();
        ModuleRegistry2.getInstance().register(scanEventHandler);
        scanResultNotifier = new ScanResultNotifier();
        EventBusHolder.getInstance().register(scanResultNotifier);
    }

    /**
     * All commands are ignored.
     */
    @Override
    public void handleCommand(Context context, int command, Bundle... args) {
    }


}
