/*
 * Wires the locked-app list screen. The delegate's list is initialised before a LockedAppsBinder
 * is attached, since attaching starts the type-0 load that fills that list. Clicks on the inflated
 * FAB menu pass the package names now shown to the select screen so it can leave them out.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import java.util.HashSet;

/**
 * Lists the locked apps. The add button opens AppSelectFragment, and onBackStackPosition reloads the list
 * when that screen returns RESULT_OK.
 */
public class AppLockFabFragment extends BindableFragment implements View.OnClickListener, BackStackPositionListener {

    @Override
    public final DataBinder createDataBinder() {
        return new LockedAppsBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((AppListFabDelegate) viewDelegate).initList();
        ((LockedAppsBinder) dataBinder).attachView((AppListFabDelegate) viewDelegate);
        ((AppListFabDelegate) viewDelegate).setOnClickListener(this,
                new int[]{ResourceHelper.getViewId("al_fab_menu_inflated")});
    }

    @Override
    protected final Class<AppListFabDelegate> getDelegateClass() {
        return AppListFabDelegate.class;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // These names go to AppSelectFragment, whose binder adds its own package and filters the
        // whole set out of the installed list.
        HashSet<String> lockedApps = ((AppListFabDelegate) viewDelegate).collectPackageNames();
        bundle.putSerializable("locked_apps_package_name", lockedApps);

        TabPageActivity activity = (TabPageActivity) getActivity();

        // Opens the select screen through the hosting TabPageActivity, so this fragment must live
        // in that activity or the cast fails.
        activity.showFragment(
                AppSelectFragment.class,
                true,
                bundle,
                ResourceHelper.getStringId("al_module_name")
        );

        StatisticsType.AlTargetAdd.hit();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void onBackStackPosition(int result) {
        // Only RESULT_OK reloads; any other result leaves the list as it was.
        if (result == Activity.RESULT_OK) {
            // reload the locked apps
            ((LockedAppsBinder) dataBinder).loadApps(0);
        }
    }
}
