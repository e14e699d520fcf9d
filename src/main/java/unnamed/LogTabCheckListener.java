/*
 * Maps the checked tab in the log screen's radio group to a pager page, recording a statistics hit
 * for that tab before switching. The all, net, traffic, sms, call and phone tabs select pages 0 to
 * 5, the inverse of the mapping in LogPageChangeListener.
 */
package unnamed;

import android.widget.RadioGroup;

import com.soldabex.safe.common.statistics.StatisticsType;

public final class LogTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    int checkedId;
    private final AllLogView owner;

    public LogTabCheckListener(AllLogView owner) {
        this.owner = owner;
        // Reads the initially checked id, so owner.tabGroup must be assigned before this listener
        // is built.
        checkedId = owner.tabGroup.getCheckedRadioButtonId();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        if (i == owner.getProxy().getIdResId("rb_log_all")) {
            StatisticsType.log_all.hit();
            owner. viewPager.setCurrentItem(0);

        } else if (i == owner.getProxy().getIdResId("rb_log_net")) {
            StatisticsType.log_net.hit();
            owner.viewPager.setCurrentItem(1);

        } else if (i == owner.getProxy().getIdResId("rb_log_traffic")) {
            StatisticsType.log_traffic.hit();
            owner.viewPager.setCurrentItem(2);

        } else if (i == owner.getProxy().getIdResId("rb_log_sms")) {
            StatisticsType.log_sms.hit();
            owner.viewPager.setCurrentItem(3);

        } else if (i == owner.getProxy().getIdResId("rb_log_call")) {
            StatisticsType.log_call.hit();
            owner.viewPager.setCurrentItem(4);

        } else if (i == owner.getProxy().getIdResId("rb_log_phone")) {
            StatisticsType.log_phone.hit();
            owner.viewPager.setCurrentItem(5);
        }
        // Any id, matched or not, is stored as the last checked one.
        checkedId = i;
    }
}
