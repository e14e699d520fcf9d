/*
 * Shows the stored safety question and collects its answer for the forgotten-password flow. On
 * view creation it reads the task type from the arguments and hands it, the answer field and the
 * input method manager to the ForgetPasswordDelegate. It also registers that delegate as the
 * answer button's click handler, then focuses the field and opens the soft keyboard. On view
 * destruction it reuses the same manager and field to close the keyboard.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;

public class ForgetAnswerFragment extends BindableFragment {

    @Override
    public final DataBinder createDataBinder() {
        return new EmptyBinderOne();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // getArguments() must return a bundle here or this line throws; a missing key yields 0.
        int taskType = args.getInt("fragment_task_type");

        // The cast relies on viewDelegate having been built from getDelegateClass().
        ForgetPasswordDelegate delegate = ((ForgetPasswordDelegate) this.viewDelegate);
        delegate.taskType = taskType;

        TextView qTv = ((TextView) delegate.get(SkinResources.getId("forget_question_tv")));
        qTv.setText(SettingsPrefs.getProLockSafeQuestion());

        delegate.setOnClickListener(delegate, new int[]{SkinResources.getId("forget_answer_btn")});
        delegate.answerInput = ((EditText) delegate.get(SkinResources.getId("forget_answer")));
        delegate.answerInput.requestFocus();
        // Kept on the delegate so onDestroyView can hide the keyboard with the same manager.
        delegate.inputMethodManager = (InputMethodManager) delegate.getAttachedContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        delegate.inputMethodManager.showSoftInput(delegate.answerInput, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ForgetPasswordDelegate delegate = ((ForgetPasswordDelegate) this.viewDelegate);
        // Depends on onViewCreated having set inputMethodManager and answerInput.
        if (delegate.inputMethodManager.isActive())
            delegate.inputMethodManager.hideSoftInputFromWindow(delegate.answerInput.getWindowToken(), 0);
    }

    @Override
    protected final Class<ForgetPasswordDelegate> getDelegateClass() {
        return ForgetPasswordDelegate.class;
    }
}
