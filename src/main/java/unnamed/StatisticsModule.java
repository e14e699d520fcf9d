/*
 * Sets up statistics. It registers the connectivity receiver with the broadcast dispatcher and two
 * statistics listeners with the event bus. StatisticsCollector keeps daily preference counters,
 * and StatisticsEventHandler keeps hourly database rows, so every statistics event reaches both.
 * handleCommand does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class StatisticsModule implements Module {
    private StatisticsEventHandler eventHandler;
    private StatisticsCollector collector;
    private NetworkChangeReceiver3 networkReceiver;

    @Override
    public final String getName() {
        return "statistics";
    }

    @Override
    public final void initialize() {
        this.collector = new StatisticsCollector();
        this.eventHandler = new StatisticsEventHandler();
        this.networkReceiver = new NetworkChangeReceiver3();
        BroadcastDispatcherHolder.getDispatcher().register(this.networkReceiver);
        EventBusHolder.getInstance().register(this.collector);
        EventBusHolder.getInstance().register(this.eventHandler);
    }

    @Override
    public final void handleCommand(Context context, int i, Bundle... bundleArr) {
    }
}
