/*
 * Runs a callback only while a network connection is reported. Otherwise it shows a toast whose
 * text is the current skin's common_no_net_remind string.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.soldabex.safe.common.utils.Network;

public final class NetworkGuard {

    public static void runIfNetworkAvailable(@NonNull NetworkCallback task) {
        Context context = AppContext.getContext();
        boolean isAvailable = Network.isNetworkConnected(context);
        if(isAvailable) {
            // A null task is tolerated despite @NonNull, so with network it does nothing.
            if(task!=null)
                task.onNetworkAvailable();
        } else {
            // 无网络时提示
            String no_net = "";
            Context skinContext = AppContext.instance.getContext();
            no_net = SkinManager.getCurrentSkin(skinContext).getString("common_no_net_remind");
            ToastManager.getInstance().showMessage(no_net);
        }
    }


}
