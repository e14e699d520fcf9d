/*
 * A named module that answers one command. Action 0 records a statistics hit and starts the
 * recharge activity with the caller's first bundle as extras. Every other action, and initialize,
 * does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.module.recharge.presenter.RechargeActivity;

/**
 * The "moudle_traffic_recharge" module: command 0 opens the recharge web page (RechargeActivity)
 * on the "chargeUrl" of the caller's bundle. Callers pick it when AppConfig.useRechargeModule is
 * off; "moudle_recharge" (RechargeModule) is the tabbed variant.
 */
public final class TrafficRechargeModule implements Module {

    @Override
    public String getName() {
        return "moudle_traffic_recharge";
    }

    @Override
    public void initialize() {
    }

    @Override
    public void handleCommand(Context from, int action, Bundle... args) {
        if (action == 0) {
            StatisticsType.TopUpHeart.hit();
            Intent intent = new Intent(from, RechargeActivity.class);
            // Only the first bundle is used; with none, the activity starts without extras.
            if (args != null && args.length > 0) {
                intent.putExtras(args[0]);
            }
            // NEW_TASK lets a non-activity Context, such as the application, start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
    }
}
