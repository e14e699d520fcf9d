/*
 * BaseViewFragment that obtains its binder from the abstract createDataBinder and exposes it as
 * both dataBinder and presenter. Both are cleared in onDestroy and recreated on view-state restore
 * when dataBinder is null.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;

@SuppressWarnings("unchecked")
public abstract class LazyDataBindingFragment<T extends ViewDelegate, D extends DataBinder>
        extends BaseViewFragment<T> {
    /**
     * This initializer runs before any subclass field is set, so createDataBinder cannot rely on
     * subclass state.
     */
    protected D dataBinder = createDataBinder();

    /**
     * The same binder as dataBinder, under the name some subclasses use.
     */
    protected D presenter = dataBinder;

    public abstract D createDataBinder();

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataBinder = null;
        presenter = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (dataBinder == null) {
            dataBinder = createDataBinder();
            presenter = dataBinder;
        }
    }
}
