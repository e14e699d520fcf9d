/*
 * Click handler of the message-centre list. A click first passes a 500 ms debounce shared through
 * the delegate. The row's entity is then looked up, and its msgType chooses the action: posting an
 * update event, or starting one of four detail screens with that entity's URL, its date or the
 * entity itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;
import com.soldabex.safe.module.msgcenter.model.MCEntity;
import com.soldabex.safe.module.msgcenter.presenter.MsgNetVirusDetailActivity;
import com.soldabex.safe.module.msgcenter.presenter.MsgVirusResultActivity;
import com.soldabex.safe.module.msgcenter.presenter.SafetyWeeklyActivity;

/**
 *  消息中心item点击监听
 *
 */

public final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the entity list, the last accepted click time and the attached context; this listener
     * writes lastClickTime back to it.
     */
    final MessageListDelegate delegate;

    public MessageItemClickListener(MessageListDelegate delegate) {

        this.delegate = delegate;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks within 500 ms of the last accepted one are dropped. abs also lets a click through
        // if the clock moved backwards.
        long now = System.currentTimeMillis();
        // Example: the last accepted click was at 10,000 ms. A click at 10,300 is dropped and
        // leaves the time at 10,000, so a click at 10,600 passes. Steady tapping therefore still
        // lets one click through every 500 ms.
        if (Math.abs(now - delegate.lastClickTime) >= 500) {
            delegate.lastClickTime = now;
        } else {
            return;
        }
        // A position equal to the entity count is the row past the last entity and has no entity
        // behind it.
        if (position == delegate.entities.size()) {
            return;
        }
        MCEntity entity = delegate.entities.get(position);
        // msgType picks the target screen; any value outside 0–4 does nothing.
        if (entity.msgType == 1) {//1表示升级
            // The cast requires the attached context to be an Activity. The dialog travels in the
            // event data with the context and a true flag.
            final LoadingDialogBuilder dialogBuilder = DialogFactory.showLoadingDialog((Activity) delegate.getAttachedContext());
            Event event = new Event("app_softupdate");
            event.data = new Object[]{delegate.getAttachedContext(), true, dialogBuilder};
            EventBusHolder.getInstance().post(event);
        } else if (entity.msgType == 0) {
            // News messages count a statistics hit before the web page screen opens on detailUrl.
            StatisticsType.MsgCenterNews.hit();

            Intent visitWebIntent = new Intent(delegate.getAttachedContext(), CommonLoadUrlActivity.class);
            visitWebIntent.putExtra("system_url", entity.detailUrl);
            // Every target screen is started from the attached context, not from the list view.
            delegate.getAttachedContext().startActivity(visitWebIntent);
        } else if (entity.msgType == 2) {//安全周报
            Intent weeklyIntent = new Intent(delegate.getAttachedContext(), SafetyWeeklyActivity.class);
            // The weekly report is looked up by the message's date.
            weeklyIntent.putExtra("extra_key_safe_report_data", SafeReportDaoHolder.INSTANCE.queryByTime(entity.msgDate));
            delegate.getAttachedContext().startActivity(weeklyIntent);
        } else if (entity.msgType == 3) {//查杀结果
            Intent virusIntent = new Intent(delegate.getAttachedContext(), MsgVirusResultActivity.class);
            // Putting the entity in the extras requires MCEntity to be Serializable or Parcelable
            // for this overload to compile.
            virusIntent.putExtra("data", entity);
            delegate.getAttachedContext().startActivity(virusIntent);
        } else if (entity.msgType == 4) {//查网安全
            Intent netVirusIntent = new Intent(delegate.getAttachedContext(), MsgNetVirusDetailActivity.class);
            // Only the date is passed here, while type 3 passes the whole entity.
            netVirusIntent.putExtra("extra_data", entity.msgDate);
            delegate.getAttachedContext().startActivity(netVirusIntent);
        }
    }
}
