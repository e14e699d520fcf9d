/*
 * Binds report records from a cursor into rows, using the SMS row layout for the markedSms type
 * and the marked-number layout for every other type. Each row's columns are copied into a
 * ReportItem. The row shows the number, the formatted timestamp, and either the SMS content or the
 * type description. Its expanded state is restored from selectedIds, the set of _id values whose
 * action panel is open.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.HashSet;
import java.util.Set;

public final class ReportRecordAdapter extends CursorAdapter2<RecyclerView.ViewHolder>{

  /**
   * ReportRecordViewHolder adds and removes ids here; keying by _id keeps a row's expansion when
   * its holder is recycled.
   */
  Set<Integer> selectedIds = new HashSet<>();

  public ReportRecordAdapter(Context context) {
    // The adapter starts with no cursor, so its item count is 0 until a cursor is supplied.
    super(context, null, 0);
  }

  @Override
  public final int getViewType(Cursor cursor) {
    // The row's raw type column serves directly as the view type.
    return cursor.getInt(cursor.getColumnIndex("type"));
  }

  @Override
  public final RecyclerView.ViewHolder newViewHolder(Context context, ViewGroup parent, int viewType) {
    if (viewType == MarkType.markedSms.value) {
      return new ReportRecordViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(
          SkinResources.getLayoutId("rq_report_sms_item_layout"),
          parent, false), viewType);
    }
    return new ReportRecordViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(
        SkinResources.getLayoutId("rq_mark_number_item_layout"),
        parent, false), viewType);
  }

  @Override
  public final void onBindViewHolder2(RecyclerView.ViewHolder holder,
                                      Context context, Cursor cursor) {
    ReportRecordViewHolder viewHolder = (ReportRecordViewHolder) holder;
    ReportItem item = new ReportItem();
    String phoneNumber = cursor.getString(cursor.getColumnIndex("number"));
    long timeStamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
    int type = cursor.getInt(cursor.getColumnIndex("type"));
    String typeDescription = cursor.getString(cursor.getColumnIndex("type_description"));
    item.phone = phoneNumber;
    item.reportTime = timeStamp;
    item.type = type;
    item.tag = typeDescription;
    String content = null;
    int contentIndex = cursor.getColumnIndex("content");
    // The content and sms_id columns are optional; getColumnIndex returns -1 when a column is
    // missing, and the field then stays unset.
    if (contentIndex != -1) {
      content = cursor.getString(contentIndex);
      item.content = content;
    }
    int smsIdIndex = cursor.getColumnIndex("sms_id");
    if (smsIdIndex != -1) {
      long smsId = cursor.getLong(smsIdIndex);
      item.smsId = smsId;
    }

    viewHolder.phoneNumberView.setText(phoneNumber);
    viewHolder.timestampView.setText(
        DateFormatUtil
            .format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss3,
            timeStamp));
    // SMS rows show the message body and number rows show the type description in the same content
    // view.
    if (item.type == MarkType.markedSms.value) {
      viewHolder.contentView.setText(content);
    } else {
      viewHolder.contentView.setText(typeDescription);
    }

    int id = cursor.getInt(cursor.getColumnIndex("_id"));
    // The state is applied again on every bind because holders are reused; showMoreActions adds
    // the id again, which has no effect in a set.
    if (selectedIds.contains(id)) {
      viewHolder.showMoreActions(id);
    } else {
      viewHolder.hideMoreActions(id);
    }
  }
}
