/*
 * Home feature module. initialize registers its event listeners on the shared event bus and,
 * depending on AppConfig flags, a network receiver or a settings restorer. handleCommand opens
 * either the phone check screen or the configured settings fragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.home.common.onekeycheck.presenter.PhonePhysicalActivity;

public final class HomeModule implements Module {
    /**
     * Created only in initialize when networkReceiverEnabled is set; otherwise stays null.
     */
    private NetworkChangeReceiver4 eventHandler;
    /**
     * Built eagerly but registered only when networkReceiverEnabled and settingsRestorerEnabled
     * are both false.
     */
    private ChangeIconMessageEvent changeIconEvent = new ChangeIconMessageEvent();
    private CheckTrafficEvent checkTrafficEvent;
    // The mine page's notification-icon switch: 0 shows the app's resident notification, 1 removes it.
    private EventListener notifyIconEvent = new EventListener() {
        @Override
        public String getEventName() {
            return "main_notify_for_app";
        }

        @Override
        public void handleEvent(Event event) {
            // The first argument must be a non-null Integer; any value other than 0 takes the
            // cancel path.
            if ((Integer) event.getArgs()[0] == 0) {
                CountNotifier.showCountNotification(ActivityNavigator.createIntent(CellularManagerFragment5.class));
            } else {
                NotificationUtils.sendCancelBroadcast("通信卫士", 1001);
            }
        }
    };
    public static long lastShownTime = 0;

    @Override
    public String getName() {
        return "home_module";
    }

    @Override
    public void initialize() {
        checkTrafficEvent = new CheckTrafficEvent();
        EventBusHolder.getInstance().register(checkTrafficEvent);
        EventBusHolder.getInstance().register(notifyIconEvent);

        // The flags are checked independently: with both off only the badge listener is added, and
        // with both on the receiver and the restorer are both set up.
        if(!AppConfig.networkReceiverEnabled && !AppConfig.settingsRestorerEnabled){
            EventBusHolder.getInstance().register(changeIconEvent);
        }
        if(AppConfig.networkReceiverEnabled){
            eventHandler = new NetworkChangeReceiver4();
            BroadcastDispatcherHolder.getDispatcher().addReceiver(eventHandler);
        }

        if(AppConfig.settingsRestorerEnabled){
            LifecycleManager lifecycleManager = LifecycleManager.getInstance();
            // Reuses the shared SettingsRestorer, creating it on first use.
            if (SettingsRestorer.instance == null) {
                SettingsRestorer.instance = new SettingsRestorer();
            }
            lifecycleManager.register(SettingsRestorer.instance);
        }
    }

    @Override
    public void handleCommand(Context context, int commandId, Bundle... params) {
        // Only the first Bundle is used; null or empty params give a null bundle, which is passed
        // on as is.
        Bundle bundle = null;
        if (params != null && params.length > 0) {
            bundle = params[0];
        }

        if (commandId == 1001) {
            AppNavigator.getInstance().startActivity2(new Intent(context, PhonePhysicalActivity.class));
        } else {
            // Otherwise launch the target class of the module classes holder
            Class<? extends ToolbarFragment> target = null;
            ModuleClassesHolder holder = ModuleClassesHolder.getInstance();
            // If no module classes are set or getSettingClass returns null, the command does
            // nothing.
            if (holder.moduleClasses != null) {
                target = holder.moduleClasses.getSettingClass();
            }
            if (target != null) {
                // Final copies are needed because target is reassigned above, so the anonymous
                // IntentProvider cannot capture it directly.
                final Class<? extends ToolbarFragment> finalTarget = target;
                final Bundle finalBundle = bundle;
                ActivityNavigator.startIntentProvider(context, new IntentProvider() {
                    @Override
                    public Intent toIntent() {
                        return ActivityNavigator.createIntentWithFlags(finalTarget, finalBundle,0);
                    }
                });
            }
        }
    }
}
