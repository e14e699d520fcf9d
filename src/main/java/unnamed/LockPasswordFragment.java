package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.soldabex.safe.base.databind.DataBinder;

/**
 * Unlock page driven by ImageUnlockDelegate.
 */
public class LockPasswordFragment extends BindableFragment {

    @Override
    public final DataBinder createDataBinder() {
        return new EmptyBinderTwo();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard hidden on this page.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Bundle extra = getArguments();

        int taskType = extra.getInt("fragment_task_type");
        String currentLockPackage = extra.getString("current_lock_package");

        ((ImageUnlockDelegate) this.viewDelegate).start(taskType, currentLockPackage, extra);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ImageUnlockDelegate) this.viewDelegate).removeListener();
    }

    @Override
    protected final Class<ImageUnlockDelegate> getDelegateClass() {
        return ImageUnlockDelegate.class;
    }
}
