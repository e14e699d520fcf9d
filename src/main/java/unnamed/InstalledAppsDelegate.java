/*
 * Holds the installed-apps screen state shared by InstalledAppsHandler and
 * PackageRemovedReceiver2. This covers the app list, a package-name map, the user and system
 * counts, and the views they update.
 */
package unnamed;

import android.widget.LinearLayout;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.expandheadlistview.ExpandableStickyHeaderListView;
import com.soldabex.safe.module.softmanager.SoftEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class InstalledAppsDelegate extends BaseViewDelegate {

    public InstalledAppAdapter appAdapter;
    /**
     * The handler and the receiver copy these counts into appAdapter's own fields, so both copies
     * must change together.
     */
    public int systemAppCount;
    public int userAppCount;
    public PackageRemovedReceiver2 receiver;
    public ArrayList<SoftEntity> allApps;
    public ArrayList<SoftEntity> filteredApps;
    public HashMap<String, SoftEntity> appMap;
    public ExpandableStickyHeaderListView listView;
    public InstalledAppsHandler handler;
    public LinearLayout loadingLayout;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("sm_installed_app_fragment");
    }
}
