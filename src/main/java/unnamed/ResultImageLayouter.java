/*
 * Sizes the result image on the call-scan result screen to full screen width at a 1080:690 aspect
 * ratio, with a 10 dp bottom margin.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

public final class ResultImageLayouter implements Runnable {

    final boolean visible;
    final CallScanResultDelegate2 owner;

    public ResultImageLayouter(CallScanResultDelegate2 delegate, boolean checked) {
        owner = delegate;
        visible = checked;
    }

    @Override
    public void run() {
        View resultImage = owner.get(owner.getProxy().getViewId("img_result"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) resultImage.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPx(10.0f);

        if (visible) {
            int imageWidth = 1080;
            int imageHeight = 690;
            // Multiplying before dividing keeps integer precision: a 720 px wide screen gives 720
            // by 720*690/1080 = 460 px.
            params.width = ScreenUtils.getScreenWidth() * imageWidth / 1080;
            params.height = ScreenUtils.getScreenWidth() * imageHeight / 1080;
        } else {
            int imageWidth = 1080;
            int imageHeight = 690;
            params.width = ScreenUtils.getScreenWidth() * imageWidth / 1080;
            params.height = ScreenUtils.getScreenWidth() * imageHeight / 1080;
        }

        // The changed LayoutParams take effect only after this layout request.
        resultImage.requestLayout();
    }
}
