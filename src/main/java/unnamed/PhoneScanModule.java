package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.module.callscan.presenter.ScanActivity;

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
     * Every command opens the scan screen, which leads to the result screen.
     */
    @Override
    public void handleCommand(Context context, int command, Bundle... args) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
