/*
 * Aliases the inherited delegate and dataBinder as viewModel and binder, and refreshes the aliases
 * when the fragment attaches.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;

/**
 * A page fragment (no toolbar of its own) pairing a view delegate with a data binder, under the
 * names its subclasses use: binder for the data binder, viewModel for the view delegate.
 */
public class BaseFragment<T extends ViewDelegate, D extends DataBinder> extends BindableFragment<T, D> {
    /**
     * Set from dataBinder at construction, when it may still be null; onAttach fills it in if so.
     */
    protected D binder = dataBinder;
    protected T viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copied from delegate after super.onAttach, so viewModel is null before the fragment
        // attaches.
        viewModel = delegate;
        if (binder == null) {
            binder = dataBinder;
        }
    }
}
