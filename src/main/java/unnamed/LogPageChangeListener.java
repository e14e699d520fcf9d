/*
 * Keeps the tab group in step with the pager: when a page is selected, the radio button for that
 * index is checked, so pages 0 to 5 map to the all, net, traffic, sms, call and phone tabs. Any
 * other index changes nothing, and scroll callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

public final class LogPageChangeListener implements ViewPager.OnPageChangeListener {


    private final AllLogView owner;

    public LogPageChangeListener(AllLogView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageSelected(int i) {
        // Button ids are resolved by name through the owner's proxy on every selection, so
        // owner.tabGroup must already be set.
        if (i == 0) {
            ((RadioButton) owner. tabGroup.findViewById(owner.getProxy().getIdResId("rb_log_all"))).setChecked(true);
        } else if (i == 1) {
            ((RadioButton) owner.tabGroup.findViewById(owner.getProxy().getIdResId("rb_log_net"))).setChecked(true);
        } else if (i == 2) {
            ((RadioButton) owner.tabGroup.findViewById(owner.getProxy().getIdResId("rb_log_traffic"))).setChecked(true);
        } else if (i == 3) {
            ((RadioButton) owner.tabGroup.findViewById(owner.getProxy().getIdResId("rb_log_sms"))).setChecked(true);
        } else if (i == 4) {
            ((RadioButton) owner.tabGroup.findViewById(owner.getProxy().getIdResId("rb_log_call"))).setChecked(true);
        } else if (i == 5) {
            ((RadioButton) owner.tabGroup.findViewById(owner.getProxy().getIdResId("rb_log_phone"))).setChecked(true);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }
}
