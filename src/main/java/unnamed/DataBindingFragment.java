/*
 * ViewDelegateFragment that adds a dataBinder field of type D and clears it in onDestroy. Nothing
 * here creates a binder, so any value comes from subclasses.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;

/**
 * 带数据加载的Fragment
 */
@SuppressWarnings("unchecked")
public abstract class DataBindingFragment<T extends ViewDelegate, D extends DataBinder>
        extends ViewDelegateFragment<T> {
    protected D dataBinder = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only after super.onDestroy, so the binder is still set while the superclass
        // tears down.
        dataBinder = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (dataBinder == null) {
            dataBinder = null;
        }
    }
}
