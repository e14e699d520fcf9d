/*
 * Drives the other-mark-types screen. It shows a spinner while the list loads; then it either
 * finishes the hosting activity with a toast when the list is null or empty, or it builds the
 * RecyclerView and its OtherTypeAdapter. A chosen type leaves through returnSelectedType, either
 * straight from a row tap or from the submit button's tag when reconfirmation is on.
 * OtherTypeFragment fills the fields before any of these methods run.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.statistics.StatisticsType;

import java.util.ArrayList;
import java.util.List;

public class OtherTypeViewDelegate extends BaseViewDelegate implements View.OnClickListener, NameListListener {

  @Override
  public int getLayoutId() {
    return SkinResources.getLayoutId("rq_other_type_layout");
  }

  void setRefreshing(boolean refreshing) {
    // Swipe is enabled only while loading, so the user cannot pull to refresh once the list is
    // shown.
    refreshLayout.setEnabled(refreshing);
    refreshLayout.setRefreshing(refreshing);
  }

  /**
   * A null list means the fetch failed and an empty list means there are no types to show; both
   * cases close the screen.
   */
  public final void showOtherTypes(List<MarkType> types) {
    if (types == null) {
      ToastManager.getInstance().showMessage("获取其他标记类型失败");
      finishActivity();
    } else if (types.size() == 0) {
      finishActivity();
      ToastManager.getInstance().showMessage("没有其他标记类型了");
    } else {
      recyclerView.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
      recyclerView.setHasFixedSize(true);

      // The adapter gets its own empty list and the types are copied in below, and selectable
      // follows needReconfirm.
      adapter = new OtherTypeAdapter(this, new ArrayList<>(), needReconfirm, targetNumber);

      Drawable divider = SkinResources.getDrawable("common_recycler_view_divider");
      LinearDividerDecoration tmp = new LinearDividerDecoration(
          divider, false, true);
      recyclerView.addItemDecoration(tmp);

      recyclerView.setAdapter(adapter);
      // The items are added after setAdapter, so notifyDataSetChanged is needed to show them.
      adapter.items.addAll(types);
      adapter.notifyDataSetChanged();

      setRefreshing(false);
    }
  }

  private OtherTypeAdapter adapter;
  RecyclerView recyclerView;
  SwipeRefreshLayout refreshLayout;

  Button submitButton;
  Button cancelButton;

  // 传递进来的 Fragment 实例引用，用来调用 finish Activity
  OtherTypeFragment fragment;

  // 是否需要确认提交，false 则选完即提交，true 则需要确认才提交
  boolean needReconfirm;

  // 传递进来的 目标号码
  String targetNumber;

  private void finishActivity() {
    FragmentActivity activity = fragment.getActivity();
    // This skips the finish when the fragment is detached or the activity is already closing.
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
  }

  @Override
  public void onClick(View v) {

    int id = v.getId();
    if (id == SkinResources.getId("rq_mark_number_cancel_btn")) {
      fragment.getActivity().finish();
    } else if (id == SkinResources.getId("rq_mark_number_submit_btn")) {
      // OtherTypeViewHolder sets this tag to the selected type and clears it to null when the type
      // is deselected, in which case the submit button is hidden.
      MarkType type = (MarkType) v.getTag();
      returnSelectedType(type);
    }
  }

  void returnSelectedType(MarkType type) {
    Intent result = new Intent();
    // ReportMarkNumberFragment.onActivityResult reads this "other_type" extra.
    result.putExtra("other_type", type);
    FragmentActivity activity = fragment.getActivity();
    if (activity != null) {
      activity.setResult(Activity.RESULT_OK, result);
      activity.finish();
    }
    // The statistic is counted even when there is no activity to return the result to.
    StatisticsType.RqNumberMarkDone.hit();
  }
}
