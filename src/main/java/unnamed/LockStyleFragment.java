/*
 * Lets the user pick a lock style and opens the matching password setup screen, forwarding the
 * task type and any add_argument entry from its own arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

public class LockStyleFragment extends BindableFragment implements View.OnClickListener {

    @Override
    public final DataBinder createDataBinder() {
        return new LockStyleBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ((WelcomeDelegate) viewDelegate).setOnClickListener(this, new int[]{ResourceHelper.getViewId("pro_rl_pic_lock_key"),
                ResourceHelper.getViewId("pro_rl_text_lock_key")});
    }

    @Override
    protected final Class<WelcomeDelegate> getDelegateClass() {
        return WelcomeDelegate.class;
    }

    @Override
    public void onClick(View v) {
        Class<? extends BindableFragment> fragmentClass;
        // Only the picture item leads to GesturePasswordFragment; any other clicked view, here the
        // text item, leads to SetPasswordFragment.
        if (v.getId() == ResourceHelper.getViewId("pro_rl_pic_lock_key"))
            fragmentClass = GesturePasswordFragment.class;
        else
            fragmentClass = SetPasswordFragment.class;

        Bundle arguments = getArguments();
        Bundle bundle = new Bundle();
        int fragmentTaskType = 0;
        // Without arguments the type starts at 0 and no add_argument is put.
        if (arguments != null) {
            fragmentTaskType = arguments.getInt("fragment_task_type");
            bundle.putParcelable("add_argument", arguments.getParcelable("add_argument"));
        }
        // Bit 8 is ORed in, so a type of 128 becomes 136 and 0 becomes 8.
        fragmentTaskType |= 8;
        bundle.putInt("fragment_task_type", fragmentTaskType);

        // The cast needs a TabPageActivity host.
        TabPageActivity activity = (TabPageActivity) getActivity();
         activity.showFragment(
                 fragmentClass,
                 true,
                 bundle,
                 ResourceHelper.getStringId("al_module_name")
         );
    }
}
