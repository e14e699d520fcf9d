/*
 * View delegate for the scan home screen. It holds the screen's widgets and turns the stored
 * last-scan time into a relative "time ago" string. That string uses the largest nonzero unit
 * among days, hours, minutes and seconds.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.view.BaseViewDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScanMainDelegate extends BaseViewDelegate {

    /**
     * 使用的Activity
     */
    private BaseActivity activity;

    @Override
    public void setAttachedContext(Context attachedContext) {
        super.setAttachedContext(attachedContext);
        // Throws ClassCastException unless the attached context is a BaseActivity.
        this.activity = (BaseActivity) attachedContext;
    }

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("security_scan_main_layout");
    }


    // region M：将数据设置到界面
    public ImageView iconView;
    public TextView lastScanText;

    public LinearLayout scanningLayout;
    public LinearLayout resultLayout;

    public LinearLayout allScanButton;
    public LinearLayout fastScanButton;
    public ImageView logButton;
    public TextView scanTimeText;

    /**
     * 获取最后一次扫描时间
     *
     * @return 文本
     */
    public final String getLastScanTimeText() {

        // The current time is formatted and then parsed back with the same pattern, dropping
        // milliseconds so both dates compare at one-second precision.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String formatText = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String lastScanTime = VirusPrefs.getLastScanTime();
            // An empty stored value selects the "scantitle" string instead of a relative time.
            if (lastScanTime.equals("")) {
                formatText = getProxy().getString("scantitle");
            } else {

                // 当前时间
                java.util.Date currentDate = format.parse(currentTime);

                // 最后扫描时间
                java.util.Date lastDate = format.parse(lastScanTime);

                // 单位毫秒
                long millisecond = currentDate.getTime() - lastDate.getTime();

                // 计算相差的天数
                long day = millisecond / (1000 * 60 * 60 * 24);

                // 计算相差的小时数
                long hour = (millisecond / (1000 * 60 * 60) - day * 24);

                // 计算相差的分钟数
                long minute = ((millisecond / (1000 * 60)) - day * 24 * 60 - hour * 60);

                // 计算相差的秒数
                long second = (millisecond / 1000) - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;

                // Only the largest nonzero unit is used. A gap of 93,784,000 ms gives day 1, hour
                // 2, minute 3, second 4, so "virus_day_last" is formatted with 1. A gap of zero or
                // a negative gap matches no branch and leaves formatText null.
                if (day > 0) {
                    formatText = getProxy().formatString("virus_day_last", day);
                } else if (hour > 0) {
                    formatText = getProxy().formatString("virus_hour_last", hour);
                } else if (minute > 0) {
                    formatText = getProxy().formatString("virus_minute_last", minute);
                } else if (second > 0) {
                    formatText = getProxy().formatString("virus_second_last", second);
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, so the method returns null.
            e.printStackTrace();
        }

        return formatText;
    }
    // endregion
}
