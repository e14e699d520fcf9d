/*
 * View delegate for the main scan screen, whose layout the current skin looks up by name.
 * progressBar must be assigned before setProgress is called.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.CircleProgressBar;

public class MainViewDelegate extends BaseViewDelegate {
    public CircleProgressBar progressBar;

    public final void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }

    @Override
    public int getLayoutId() {
        return this.getProxy().getLayout("ns_main_layout");
    }
}
