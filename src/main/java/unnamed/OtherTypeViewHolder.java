/*
 * Styles each row's TextView and handles row taps. Without reconfirmation a tap returns the type
 * at once through the delegate. Otherwise taps toggle a single selection stored in the adapter's
 * selectedPosition: the tap highlights the row, swaps which of the submit and cancel buttons is
 * visible, and puts the chosen MarkType on the submit button as its tag.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

public final class OtherTypeViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener{

  final OtherTypeAdapter adapter;

  public OtherTypeViewHolder(OtherTypeAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    TextView view = (TextView) itemView;
    view.setGravity(Gravity.CENTER_VERTICAL);
    view.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    // The padding comes from the current skin's common_layout_padding dimension and is applied on
    // all four sides.
    int padding = (int) view.getResources().getDimension(
        SkinManager.getCurrentSkin(AppHolder.getContext())
            .getResId(SkinProxy.R2.dimen, "common_layout_padding"));
    view.setPadding(padding, padding, padding, padding);
    view.setTextColor(SkinResources.getColorId("report_default_text_color"));
    itemView.setOnClickListener(this);
  }

  @Override
  public final void onClick(View v) {
    int position = getAdapterPosition();
    MarkType type = adapter.items.get(position);

    if (!adapter.selectable) {
      // 不需要确认提交
      adapter.delegate.returnSelectedType(type);
      return;
    }

    // There are three cases. If nothing is selected, the tap selects the row. If the selected row
    // is tapped, it is deselected. If another row is tapped, the selection moves to it. For
    // example, with row 2 selected, a tap on row 5 clears row 2's background, highlights row 5 and
    // sets selectedPosition to 5.
    if (adapter.selectedPosition == -1) {
      // 该次点击选中一个项目
      adapter.selectedPosition = position;
      highlight();
      setButtonsVisible(true);// 显示 提交 按钮
      adapter.delegate.submitButton.setTag(type);
    } else if (adapter.selectedPosition == position) {
      // 该次点击取消选中一个项目
      v.setBackgroundDrawable(null);
      adapter.selectedPosition = -1;
      setButtonsVisible(false);// 显示 取消 按钮
      adapter.delegate.submitButton.setTag(null);
    } else {
      // 该次点击变更选中项目
      RecyclerView.ViewHolder old = ((RecyclerView) itemView.getParent())
          .findViewHolderForAdapterPosition(adapter.selectedPosition);
      // old is null when the previous row is off screen; that row gets no highlight on rebind
      // because onBindViewHolder checks the new selectedPosition.
      if (old != null) {
        old.itemView.setBackgroundDrawable(null);
      }
      highlight();// 高亮该项
      adapter.selectedPosition = position;
      setButtonsVisible(true);// 显示 提交 按钮
      adapter.delegate.submitButton.setTag(type);
    }
  }

  final void highlight() {
    itemView.setBackgroundColor(SkinResources.getColorId("rq_mark_number_type_selected_bg"));
  }

  /**
   * Exactly one of the two buttons is visible at a time.
   */
  private void setButtonsVisible(boolean isSelected) {
    if (isSelected) {
      // 显示 提交 按钮
      adapter.delegate.submitButton.setVisibility(View.VISIBLE);
      adapter.delegate.cancelButton.setVisibility(View.GONE);
    } else {
      // 显示 取消 按钮
      adapter.delegate.submitButton.setVisibility(View.GONE);
      adapter.delegate.cancelButton.setVisibility(View.VISIBLE);
    }
  }
}
