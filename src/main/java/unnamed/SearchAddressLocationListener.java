/*
 * Forwards each location fix from the Baidu location client to the SearchAddressMainActivity given
 * at construction, through that activity's static applyLocation.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.soldabex.safe.module.heartconnect.presenter.SearchAddressMainActivity;

public final class SearchAddressLocationListener implements BDLocationListener {
    final SearchAddressMainActivity activity;

    public SearchAddressLocationListener(SearchAddressMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        SearchAddressMainActivity.applyLocation(activity, location);
    }
}
