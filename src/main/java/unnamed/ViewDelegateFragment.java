/*
 * AppCompatDialogFragment that builds its view from the ViewDelegate in viewDelegate and ties that
 * delegate to the fragment lifecycle. The delegate gets the context on attach, supplies or creates
 * the content view, is destroyed with the view and is released on detach. The field is never set
 * here; while it is null every step is skipped and onCreateView returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.base.view.ViewDelegate;

public abstract class ViewDelegateFragment<T extends ViewDelegate> extends AppCompatDialogFragment {
    protected T viewDelegate;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (viewDelegate != null) {
            viewDelegate.setAttachedContext(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = null;
        if (viewDelegate != null) {
            // An existing content view is reused, and create is called only when the delegate has
            // none.
            contentView = viewDelegate.getContentView();
            if (contentView == null) {
                contentView = viewDelegate.create(inflater);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewDelegate != null) {
            viewDelegate.destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (viewDelegate != null) {
            viewDelegate.setAttachedContext(null);
        }
        // Nulled after its context is cleared, so the delegate is not used after detach and a
        // reattached fragment needs a new one.
        viewDelegate = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            T delegate = viewDelegate;
        } catch (Exception e) {
            throw new RuntimeException("onCreate view delegate error!", e);
        }
    }
}
