/*
 * Shows installed apps not yet locked: initList runs on the delegate before setupView, which
 * starts the type-1 load. The excluded set comes from the locked_apps_package_name argument, so
 * this screen needs arguments carrying that HashSet.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.HashSet;

public class AppSelectFragment extends BindableFragment {

    @Override
    public final DataBinder createDataBinder() {
        return new AppListBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ((AppListDelegate) viewDelegate).initList();
        ((AppListBinder) dataBinder).setupView(
                (AppListDelegate) viewDelegate,
                (HashSet<String>) getArguments().getSerializable("locked_apps_package_name")
        );
    }

    @Override
    protected final Class<AppListDelegate> getDelegateClass() {
        return AppListDelegate.class;
    }
}
