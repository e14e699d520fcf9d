/*
 * Registers the message-center module. initialize wires up the push handler and the weekly alarm
 * receiver and fires the first weekly alarm; handleCommand opens the message-center screen, and
 * only for command 21.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.common.service.CommonService;

public final class MsgCenterModule implements Module {
    private MsgCenterPushHandler msgCenterPushHandler;

    private ContextModule contextModule;

    @Override
    public final String getName() {
        return "msg_center";
    }

    @Override
    public final void initialize() {
        msgCenterPushHandler = new MsgCenterPushHandler();
        contextModule = new WeeklyAlarmReceiver();
        ModuleRegistry2.getInstance().register(contextModule);
        PushServiceHolder.INSTANCE.register(msgCenterPushHandler);
        // The weekly alarm re-arms itself each time it runs; this first run arms it.
        Intent firstAlarm = new Intent(AppHolder.getContext(), CommonService.class);
        firstAlarm.setAction("report_weekly_alarm");
        // startService throws IllegalStateException when Android refuses a service start, such as
        // one from the background on newer versions. Catching it lets initialization finish with
        // both handlers already registered.
        try {
            AppHolder.getContext().startService(firstAlarm);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleCommand(Context context, int commandId, Bundle... args) {
        switch (commandId) {
            case 21:
                ActivityNavigator.startActivity(context, MessageCenterFragment.class);
                break;
        }
    }
}
