/*
 * Module registered under the name red_packet, with nothing to set up in initialize. handleCommand
 * switches on the action number and never reads the Bundle arguments. Actions other than 0, 1 and
 * 2 do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.module.redpaper.RedPaperActivity;
import com.soldabex.safe.module.redpaper.RedPaperFloatingView;

/**
 * The red-packet helper: command 0 opens the red-packet plugin page (RedPaperActivity), command 1
 * shows the floating red-packet button when the floating setting is on, command 2 hides it.
 */
public final class RedPacketModule implements Module {

    @Override
    public String getName() {
        return "red_packet";
    }

    @Override
    public void initialize() {
    }

    @Override
    public void handleCommand(Context context, int action, Bundle... args) {
        if (action == 0) {
            Intent intent = new Intent(context, RedPaperActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the page start from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (action == 1) {
            if (AppSettings.isFloatingOpen()) {
                // getInstance runs first with the application context; its result is discarded,
                // and show is then called statically.
                RedPaperFloatingView.getInstance(AppHolder.getContext());
                RedPaperFloatingView.show();
            }
        } else if (action == 2) {
            // Hiding is skipped while the static floatingView field is null, so action 2 before
            // any show does nothing.
            if (RedPaperFloatingView.floatingView != null) {
                RedPaperFloatingView.hide();
            }
        }
    }
}
