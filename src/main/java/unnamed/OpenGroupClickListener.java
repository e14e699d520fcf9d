/*
 * Opens an action sheet anchored on the group label, listing every HeartGroup value at 80% of the
 * screen width, and sends the choice to GroupSelectCallback.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.module.heartconnect.HeartGroup;

import java.util.Arrays;

public final class OpenGroupClickListener implements View.OnClickListener {
    final SubmitHeartConnectDelegate delegate;

    public OpenGroupClickListener(SubmitHeartConnectDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        ActionSheet.show(delegate.groupText, Arrays.asList(HeartGroup.values()),
                new GroupSelectCallback(delegate), (int)
                        (ScreenUtils.getScreenWidth() * 0.8));
    }
}
