/*
 * Handles a tap on the header's net guard tile. It records a log_net statistics hit, then opens
 * tp_safe from the top activity with index 2 in the bundle when the registry reports it available.
 * Otherwise it toasts the skin's common_will_support string.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.common.statistics.StatisticsType;

final class NetGuardClickListener implements View.OnClickListener {

    NetGuardClickListener(HeaderViewHolder4 viewHolder,HomeAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        StatisticsType.log_net.hit();
        if (ModuleRegistryHolder.getRegistry().isAvailable("tp_safe")) {
            Bundle bundle = new Bundle();
            // Index 2 follows the call tile's 0 and the SMS tile's 1 in the other guard listeners.
            bundle.putInt("index", 2);
            ModuleRegistryHolder.getRegistry().open(ActivityStack.getInstance().getTopActivity(), "tp_safe", 1134, bundle);
        } else {
            String toast = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("common_will_support");
            ToastManager.getInstance().showMessage(toast);
        }
    }

    final HeaderViewHolder4 viewHolder;
    final HomeAdapter adapter;
}
