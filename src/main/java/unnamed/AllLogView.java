/*
 * Holds the view references for a tabbed log screen: a radio-button tab group, a ViewPager and six
 * page fragments, with the layout resolved by name through the proxy.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.soldabex.safe.base.view.BaseViewDelegate;

import java.util.ArrayList;

public class AllLogView extends BaseViewDelegate {

    public RadioGroup tabGroup;

    public ViewPager viewPager;

    public Fragment allFragment, phoneFragment, callFragment, smsFragment, netFragment, trafficFragment;
    public ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("hc_all_log_layout");
    }
}
