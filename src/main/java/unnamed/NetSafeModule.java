/*
 * Wires the network safety feature into the app when initialized. It registers the home click
 * listener, the ns_wifi and ns_app action handler, the network and install receiver, two score
 * items and a push handler. The receiver starts services with the actions ns_wifi and ns_app,
 * which are exactly the two actions ScanEventHandler declares.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class NetSafeModule implements Module {
    private TrafficScoreRule trafficScore;
    private HomeScanEvent homeScanEvent;
    private ScanEventHandler wifiHandler;
    private NetworkChangeReceiver networkReceiver;
    private NetSafeScore appHandler;

    @Override
    public final String getName() {
        return "net_safe";
    }

    @Override
    public final void initialize() {
        this.homeScanEvent = new HomeScanEvent();
        EventBusHolder.getInstance().register(this.homeScanEvent);
        this.wifiHandler = new ScanEventHandler();
        ModuleRegistry2.getInstance().register(this.wifiHandler);
        this.networkReceiver = new NetworkChangeReceiver();
        BroadcastDispatcherHolder.getDispatcher().register(this.networkReceiver);
        this.appHandler = NetSafeScore.getInstance();
        TpHolder.getTpInstance().add(this.appHandler);
        // The shared rule is created only once, so repeated initialization reuses it.
        if (TrafficScoreRule.INSTANCE == null) TrafficScoreRule.INSTANCE = new TrafficScoreRule();
        this.trafficScore = TrafficScoreRule.INSTANCE;
        TpHolder.getTpInstance().add(this.trafficScore);
        PushServiceHolder.instance.register(new NetSafePushHandler());
    }

    @Override
    public final void handleCommand(Context context, int command, Bundle... args) {
    }
}
