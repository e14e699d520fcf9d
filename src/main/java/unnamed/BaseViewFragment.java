/*
 * Creates the view delegate by reflection before the fragment attaches, and keeps a second
 * reference to it. After the view is created, ten empty set-up hooks run in a fixed order for
 * subclasses to fill in. The alias is cleared on detach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.soldabex.safe.base.view.ViewDelegate;

/**
 * A ViewDelegateFragment whose view delegate is created from getDelegateClass() when the fragment
 * attaches. Once the view exists, the set-up hooks run: onPrepare, initToolBar, then the listener
 * binding hooks. Subclasses override the hooks they use and call super.
 */
public abstract class BaseViewFragment<T extends ViewDelegate> extends ViewDelegateFragment<T> {

    /**
     * The same object as viewDelegate, under the name some subclasses use.
     */
    protected T delegate;

    /**
     * The delegate class; it needs a public no-argument constructor. Null means no view.
     */
    protected abstract Class<T> getDelegateClass();

    @Override
    public void onAttach(Context context) {
        // A delegate that is already set is reused, not created again.
        if (viewDelegate == null) {
            Class<T> delegateClass = getDelegateClass();
            if (delegateClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor. Any failure,
                    // including an exception thrown by that constructor, is rethrown unchecked
                    // with the class name.
                    viewDelegate = delegateClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("create view delegate " + delegateClass.getName() + " error!", e);
                }
            }
        }
        // Set before super.onAttach, so delegate is already filled when the superclass code runs.
        delegate = viewDelegate;
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initToolBar always runs before every listener hook, so listener set-up can rely on the
        // toolbar.
        onPrepare();
        initToolBar();
        bindClickListeners();
        initListeners();
        bindClicks();
        setupClickListeners();
        bindEventListeners();
        bindListeners();
        initClickListeners();
        setupClickListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach, so the fragment holds no delegate alias once detached.
        delegate = null;
    }

    protected void onPrepare() {
    }

    protected void initToolBar() {
    }

    protected void bindClickListeners() {
    }

    protected void initListeners() {
    }

    protected void bindClicks() {
    }

    protected void setupClickListeners() {
    }

    protected void bindEventListeners() {
    }

    protected void bindListeners() {
    }

    protected void initClickListeners() {
    }

    protected void setupClickListener() {
    }
}
