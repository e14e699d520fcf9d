/*
 * Module entry point that opens the recharge screen. Action 0 records a statistics hit and
 * launches TabPageActivity hosting CellularManagerFragment3 on its first page, titled with the
 * charge string. All other actions do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

public final class RechargeModule implements Module {

    @Override
    public String getName() {
        return "moudle_recharge";
    }

    @Override
    public void initialize() {
    }

    @Override
    public void handleCommand(Context from, int action, Bundle... args) {
        if (action == 0) {
            StatisticsType.TopUpHeart.hit();
            Intent intent = new Intent(from, TabPageActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("launchFragment", CellularManagerFragment3.class);
            intent.putExtra("title", SkinResources.getStringId("charge"));
            if (args != null && args.length > 0) {
                // Applied after the defaults, so a caller's bundle can override position, title or
                // launchFragment.
                intent.putExtras(args[0]);
            }
            // Needed because the caller may be a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
    }
}
