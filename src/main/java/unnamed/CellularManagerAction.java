/*
 * Module named "cellular_manager" that turns two commands into opening the traffic manager page in
 * TabPageActivity. Command 29 opens tab 0. Command 30 opens tab 1, unless app traffic ability is
 * 0, in which case a toast reports it as unsupported. Other commands and any params are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.home.common.common_page.TabPageActivity;

public final class CellularManagerAction implements Module {
    private static final int HANDLE_ACTION_LAUNCH_TRAFFICMANAGER_PAGE = 29;
    private static final int HANDLE_ACTION_LAUNCH_APPTRAFFIC_PAGE = 30;

    @Override
    public final String getName() {
        return "cellular_manager";
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void handleCommand(Context context, int command, Bundle... params) {
        if (command == HANDLE_ACTION_LAUNCH_TRAFFICMANAGER_PAGE) {
            openTrafficPage(context, 0);
        } else if (command == HANDLE_ACTION_LAUNCH_APPTRAFFIC_PAGE) {
            if (AppTrafficDao2.getInstance().getAbility() == 0) {
                String msg = SkinResources.getString("traffic_exception_unsupported");
                ToastManager.getInstance().showMessage(msg);
            } else {
                openTrafficPage(context, 1);
            }
        }
    }

    /**
     * The activity receives the fragment class, the title string id, and a bundle whose "show_tab"
     * value picks the tab.
     */
    private static void openTrafficPage(Context context, int tab) {
        Intent intent = new Intent(context, TabPageActivity.class);
        intent.putExtra("launchFragment", CellularManagerFragment.class);
        intent.putExtra("title",
                SkinResources.getStringId("cl_manager"));
        Bundle bundle = new Bundle();
        bundle.putInt("show_tab", tab);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }
}
