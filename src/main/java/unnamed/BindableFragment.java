/*
 * Data-binding fragment with lazy loading that adds skin-change refresh and per-page analytics.
 * The skin observer is added on attach and removed on detach. When a skin change is reported, the
 * fragment's overridable onRefresh runs. Pause and resume end and start an analytics page named
 * after the concrete class.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;

public class BindableFragment<T extends ViewDelegate, D extends DataBinder> extends LazyDataBindingFragment<T, D>
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The anonymous callback is the object registered with SkinManager. Keeping it in a field lets
     * onDetach remove the same instance that onAttach added.
     */
    private FragmentCallback lifecycleListener = new FragmentCallback() {
        @Override
        public void onRefresh() {
            // Calls the fragment's onRefresh, so a subclass override runs.
            BindableFragment.this.onRefresh();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Adding here pairs with the removal in onDetach, so the observer is registered only while
        // the fragment is attached.
        SkinManager.addObserver(lifecycleListener);
    }

    /**
     * fragment不可见时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        // The page name is the runtime simple class name, so each subclass is tracked as its own
        // page. onPageStart in onResume matches this call.
        AnalyticsTrackerHolder.tracker.onPageEnd(getClass().getSimpleName());
    }

    /**
     * fragment可见时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTrackerHolder.tracker.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SkinManager.removeObserver(lifecycleListener);
    }

    protected void onRefresh() {}

    /**
     * This method hands on to createBinder; it and getDelegateClass both return null unless a
     * subclass overrides them.
     */
    @Override
    public D createDataBinder() {
        return createBinder();
    }

    public D createBinder() {
        return null;
    }

    @Override
    protected Class<T> getDelegateClass() {
        return null;
    }
}
