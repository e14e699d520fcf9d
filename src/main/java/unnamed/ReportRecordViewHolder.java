/*
 * Handles a report record row. A tap on the row root expands it, showing a lazily inflated action
 * panel and all content lines, or collapses it back to two lines. A tap on delete removes the
 * record through a content provider. The expansion state lives in the adapter's selectedIds, and
 * the show and hide methods both update that set and invalidate the list.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ReportRecordViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener{
  TextView deleteView;
  RelativeLayout moreActionLayout;
  final ReportRecordAdapter adapter;
  TextView phoneNumberView;
  TextView timestampView;
  TextView contentView;

  public ReportRecordViewHolder(ReportRecordAdapter adapter, View itemView, int viewType) {
    super(itemView);
    this.adapter = adapter;
    phoneNumberView = (TextView) itemView.findViewById(
        SkinResources.getId("rq_phone_number_tv"));
    timestampView = (TextView) itemView.findViewById(
        SkinResources.getId("rq_timestamp_tv"));
    // The view type decides which TextView serves as the content field, matching the layout
    // inflated by the adapter.
    if (viewType == MarkType.markedSms.value) {
      contentView = (TextView) itemView.findViewById(
          SkinResources.getId("rq_content_tv"));
    } else {
      contentView = (TextView) itemView.findViewById(
          SkinResources.getId("rq_type_tv"));
    }
    itemView.setOnClickListener(this);
  }

  @Override
  public final void onClick(View v) {
    // Taps are ignored while the row has no adapter position, such as during removal or a pending
    // layout.
    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
      return;
    }
    int id = v.getId();
    Cursor cursor = adapter.getCursor(getAdapterPosition());
    int recordId = cursor.getInt(cursor.getColumnIndex("_id"));
    if (id == SkinResources.getId("rq_report_sms_item_root_rlyt")
            || id == SkinResources.getId("rq_mark_number_item_root_rlyt")) {
      // For example, when record 7 is not in the set, a tap shows its actions and adds 7; the next
      // tap hides them and removes 7.
      boolean needShow = !adapter.selectedIds.contains(recordId);
      if (needShow) {
        if (adapter.getItemViewType(getAdapterPosition()) == MarkType.markedSms.value) {
          contentView.setMaxLines(Integer.MAX_VALUE);
        }
        showMoreActions(recordId);
      } else {
        contentView.setMaxLines(2);
        hideMoreActions(recordId);
      }
    } else if (id == SkinResources.getId("rq_item_delete_tv")) {
      boolean result = false;
      Logger2.debug("MyViewHolder", "onClick delete: ");
      // SMS rows are deleted by the sms_id appended to the provider path, and number rows by the
      // number. The result is true when at least one row was deleted.
      if (adapter.getItemViewType(getAdapterPosition()) == MarkType.markedSms.value) {
        Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/sms_reported/"
            + cursor.getInt(cursor.getColumnIndex("sms_id")));
        result = 0 != AppHolder.getContext()
            .getContentResolver().delete(uri, null, null);
      } else {
        Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/phone_number_marked/"
            + cursor.getString(cursor.getColumnIndex("number")));
        result = 0 != AppHolder.getContext()
            .getContentResolver().delete(uri, null, null);
      }
      if (result) {
        // On success the id is dropped so that the deleted record's expansion is not kept.
        adapter.selectedIds.remove(recordId);
      } else {
        ToastManager.getInstance().showMessage("删除失败");
      }
    }
  }

  public final void showMoreActions(int recordId) {
    // The first expansion inflates the stub; later calls only toggle the inflated layout, because
    // a ViewStub cannot be inflated twice.
    if (moreActionLayout == null) {
      // inflate stub
      ViewStub vs = (ViewStub) itemView.findViewById(
          SkinResources.getId("rq_item_more_action_vs"));
      moreActionLayout = (RelativeLayout) vs.inflate();
      deleteView = (TextView) moreActionLayout.findViewById(
          SkinResources.getId("rq_item_delete_tv"));
      // The delete listener is set once, at inflation, and routes to this holder's onClick.
      deleteView.setOnClickListener(this);
    } else {
      moreActionLayout.setVisibility(View.VISIBLE);
    }
    contentView.setMaxLines(Integer.MAX_VALUE);
    adapter.selectedIds.add(recordId);

    invalidateParent();
  }

  public final void hideMoreActions(int recordId) {
    if (moreActionLayout != null) {
      moreActionLayout.setVisibility(View.GONE);
    }
    contentView.setMaxLines(2);
    adapter.selectedIds.remove(recordId);

    invalidateParent();
  }

  /**
   * This asks the list to redraw after a row's height changes, and it does nothing when the row
   * has no parent.
   */
  private void invalidateParent() {
    View view = itemView;
    if (view != null) view = (View) view.getParent();
    if (view != null) view.invalidate();
  }
}
