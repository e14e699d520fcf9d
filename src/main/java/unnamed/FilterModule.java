/*
 * Wires up call and SMS filtering when the module starts. It registers the database migrations,
 * builds the call receivers around the shared rule blocker, and registers them and the SMS handler
 * on the event bus. It then installs the log-refresh callbacks and starts cell-location
 * monitoring. The static fields keep the receivers reachable for as long as the process runs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Call and SMS filtering: connects the phone-state and SMS events to the blockers and the stores
 * to the log refreshers, listens to cell changes for the pseudo-base-station check, and registers
 * the old-table migrations of the filter.
 */
public final class FilterModule implements Module {

    /**
     * The receivers and callbacks of the call filter, kept while the process lives.
     */
    public static final CallComponents components = new CallComponents();
    public static final SmsReceiverEventHandler smsHandler = new SmsReceiverEventHandler();

    @Override
    public String getName() {
        return "filter";
    }

    @Override
    public void initialize() {
        // Old tables move into the filter DAOs when the database is downgraded
        if (KeywordTableMigration.instance == null) {
            // Each migration singleton is created only when its static slot is still empty, so a
            // slot filled elsewhere is reused, and then it is registered.
            KeywordTableMigration.instance = new KeywordTableMigration();
        }
        KeywordTableMigration.instance.register();
        if (SpamCallTableMigration.INSTANCE == null) {
            SpamCallTableMigration.INSTANCE = new SpamCallTableMigration();
        }
        SpamCallTableMigration.INSTANCE.register();
        if (SmsSpamMigration.instance == null) {
            SmsSpamMigration.instance = new SmsSpamMigration();
        }
        SmsSpamMigration.instance.register();

        // Calls: block (100), one-ring log (98), red list rings loud (96)
        components.endCallListener = new CallLogRefreshListener();
        // The end-call listener is stored in components before it is handed to the callback
        // holder, so both point at the same object.
        CallBlockCallbackHolder.DEFAULT.setCallback(components.endCallListener);
        components.interceptReceiver = new CallInterceptReceiver();
        // Both receivers decide with the same RuleCallBlocker singleton, so the same rules apply
        // to blocking and to one-ring logging.
        components.interceptReceiver.blocker = RuleCallBlocker.getInstance();
        components.oneRingReceiver = new OneRingReceiver();
        components.oneRingReceiver.blocker = RuleCallBlocker.getInstance();
        // The static INSTANCE lets other code reach this one-ring receiver directly.
        OneRingReceiver.INSTANCE = components.oneRingReceiver;
        components.silencer = new RingerMuteReceiver();
        EventBus bus = EventBusHolder.getInstance();
        bus.register(components.interceptReceiver);
        bus.register(components.oneRingReceiver);
        bus.register(components.silencer);

        // SMS: the event path, and the SDK path's listener
        if (DefaultSmsFilterStrategy.defaultStrategy == null) {
            DefaultSmsFilterStrategy.defaultStrategy = new DefaultSmsFilterStrategy();
        }
        // The strategy is set before the handler is registered, so no SMS event reaches the
        // handler without one.
        smsHandler.strategy = DefaultSmsFilterStrategy.defaultStrategy;
        bus.register(smsHandler);
        SpamSmsCallbackHolder.DEFAULT.setCallback(new SpamSmsLogRefresher());
        SmsCallbackRegistry.DEFAULT.setCallback(new SmsLogRefresher());
        InterceptListenerHolder.getInstance().listener = new SmsInterceptRecorder();

        // Cell changes feed the pseudo-base-station check
        try {
            // A missing permission only drops cell monitoring. Everything above is already
            // registered by the time the SecurityException is caught.
            TelephonyManager telephony = (TelephonyManager) AppHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                telephony.listen(CellLocationMonitor.getInstance(), PhoneStateListener.LISTEN_CELL_LOCATION);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCommand(Context context, int command, Bundle... args) {
    }
}
