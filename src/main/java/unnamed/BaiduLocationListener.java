/*
 * Forwards every location fix from the Baidu location SDK to the owning adapter's
 * updateMyLocation, with no filtering or state of its own.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class BaiduLocationListener implements BDLocationListener{
    final ProtectLogAdapter owner;

    public BaiduLocationListener(ProtectLogAdapter protectLogAdapter) {
        this.owner = protectLogAdapter;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        owner.updateMyLocation(bdLocation);
    }
}
