/*
 * Sets up the text-password screen. On view creation it forces the soft keyboard visible and
 * copies the task type and arguments onto an InitNumberPasswordDelegate. It also stores both
 * password fields on the delegate and registers that delegate for the show-password checkbox and
 * the done button. It stores the input method manager there too. onResume asks for the keyboard
 * again on the first field, and onDestroyView hides it through the delegate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soldabex.safe.base.databind.DataBinder;

public class SetPasswordFragment extends BindableFragment {

    @Override
    public final DataBinder createDataBinder() {
        return new EmptyBinderFour();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 始终显示软键盘
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        this.getArguments().getInt("fragment_task_type");
        InitNumberPasswordDelegate delegate = (InitNumberPasswordDelegate) this.viewDelegate;
        Bundle arguments = this.getArguments();
        // getArguments() must return a bundle or this throws; a missing key yields 0.
        delegate.taskType = arguments.getInt("fragment_task_type");
        delegate.arguments = arguments;
        delegate.passwordEdit = (EditText) delegate.get(SkinResources.getId("pro_lock_text_first_password_et"));
        // The first password field takes focus, so the keyboard shown below types into it.
        delegate.passwordEdit.requestFocus();
        delegate.confirmEdit = (EditText) delegate.get(SkinResources.getId("pro_lock_text_sec_password_et"));
        ((CheckBox) delegate.get(SkinResources.getId("pro_lock_show_pwd_cb"))).setOnCheckedChangeListener(delegate);
        // The done button's clicks go to the same delegate that holds both fields.
        delegate.setOnClickListener(delegate, new int[]{SkinResources.getId("pro_lock_set_text_pwd_done_btn")});
        delegate.inputMethodManager = (InputMethodManager) delegate.getAttachedContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state rather than forcing it open; onResume
        // then requests it explicitly.
        delegate.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onResume() {
        super.onResume();
        InitNumberPasswordDelegate delegate = (InitNumberPasswordDelegate) this.viewDelegate;
        // Runs on every resume and relies on onViewCreated having already set inputMethodManager
        // and passwordEdit.
        delegate.inputMethodManager.showSoftInput(delegate.passwordEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * When the view is torn down, the keyboard is closed through the delegate's hideKeyboard.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((InitNumberPasswordDelegate) this.viewDelegate).hideKeyboard();
    }

    @Override
    protected final Class<InitNumberPasswordDelegate> getDelegateClass() {
        return InitNumberPasswordDelegate.class;
    }
}
