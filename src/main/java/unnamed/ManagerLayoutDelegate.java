/*
 * View delegate for a tabbed pager screen that also listens to the pager's page changes. Its
 * layout is looked up by resource name through the proxy, and selecting a page hides the soft
 * keyboard of whichever view holds focus. The two scroll callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soldabex.safe.base.view.BaseViewDelegate;

/**
 * Tab pager view of the recharge pages (CellularManagerFragment3). A page change closes the soft
 * keyboard a page may have opened.
 */
public class ManagerLayoutDelegate extends BaseViewDelegate implements OnPageChangeListener {

    /**
     * Assigned by CellularManagerFragment3 before this listener is added.
     */
    public Context context;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("common_manager_layout");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null context, or one that is not an Activity, skips the keyboard step, because only an
        // Activity can report its focused view.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
