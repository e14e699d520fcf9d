/*
 * Checks whether a broadcast intent has any registered receiver.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class IntentUtils {

    public static boolean isIntentResolvable(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A null receiver list and an empty one both count as unresolvable.
        return receivers != null && receivers.size() > 0;
    }
}
