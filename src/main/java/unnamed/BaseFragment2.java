/*
 * Toolbar fragment that aliases the inherited dataBinder as binder and returns the view delegate
 * through two identical getters.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;

/**
 * A screen fragment shown with a toolbar, whose data binder its subclasses call binder.
 */
public abstract class BaseFragment2<T extends ViewDelegate, D extends DataBinder> extends ToolbarFragment<T, D> {
    /**
     * Field initialisers run after the superclass constructor, when dataBinder may still be null;
     * onAttach retries the copy.
     */
    protected D binder = dataBinder;

    /**
     * 1 when the toolbar shows dark content, 0 for the default light content.
     */
    public int isDarkToolbar() {
        return 0;
    }

    public T getViewDelegate() {
        return delegate;
    }

    public T getDelegate() {
        return delegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (binder == null) {
            binder = dataBinder;
        }
    }
}
