package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

/**
 * The two permission tabs of the connection settings screen: what the connected person may do
 * (HeartPermissionFragment) and what this user may do (ICanPermissionFragment).
 */
public final class HeartConnectPagerAdapter extends FragmentPagerAdapter {
    private final HeartConnectSettingDelegate delegate;
    private final HeartEntity entity;

    public HeartConnectPagerAdapter(HeartConnectSettingDelegate delegate, FragmentManager fm, HeartEntity entity) {
        super(fm);
        this.delegate = delegate;
        this.entity = entity;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? HeartPermissionFragment.newInstance(entity) : ICanPermissionFragment.newInstance(entity);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getProxy().getString(position == 0 ? "hc_permission_he_can" : "hc_permission_i_can");
    }
}
