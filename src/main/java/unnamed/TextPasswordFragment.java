/*
 * Hosts the text password screen: forces the keyboard visible, passes the fragment_task_type and
 * current_lock_package arguments to NumberUnlockDelegate.start, and reshows the keyboard on the
 * focused password field on each resume.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.soldabex.safe.base.databind.DataBinder;

public class TextPasswordFragment extends BindableFragment {
    @Override
    public final DataBinder createDataBinder() {
        return new TextPasswordBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ALWAYS_VISIBLE brings the keyboard up when the window gains focus, unlike the hidden
        // modes of the other screens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        Bundle arguments = getArguments();
        // Arguments are required here; a missing task type reads as 0 and a missing package as
        // null.
        int fragmentTaskType = arguments.getInt("fragment_task_type");
        String currentLockPackage = arguments.getString("current_lock_package");
        ((NumberUnlockDelegate) viewDelegate).start(fragmentTaskType, currentLockPackage, arguments);
    }

    @Override
    public void onResume() {
        super.onResume();
        NumberUnlockDelegate delegate = (NumberUnlockDelegate) this.viewDelegate;
        delegate.inputMethodManager.showSoftInput(delegate.passwordEdit.findFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((NumberUnlockDelegate) viewDelegate).hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        // The delegate's listener is removed once the view is gone.
        super.onDestroyView();
        ((NumberUnlockDelegate) viewDelegate).removeListener();
    }

    @Override
    protected final Class<NumberUnlockDelegate> getDelegateClass() {
        return NumberUnlockDelegate.class;
    }
}
