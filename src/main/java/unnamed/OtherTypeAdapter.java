/*
 * Feeds a list of MarkType entries into a RecyclerView as plain TextViews, each showing the
 * entry's description. The adapter also holds the selection state that OtherTypeViewHolder reads
 * and writes on click, and it re-applies the highlight when the selected row is bound again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class OtherTypeAdapter extends RecyclerView.Adapter<OtherTypeViewHolder>{

  boolean selectable;
  final OtherTypeViewDelegate delegate;
  /**
   * The constructor stores the passed list as is, and OtherTypeViewDelegate later fills it with
   * addAll, so the list given here must be mutable.
   */
  List<MarkType> items;
  /**
   * A value of -1 means no row is selected.
   */
  int selectedPosition = -1;
  private String targetNumber;

  public OtherTypeAdapter(OtherTypeViewDelegate delegate,
                          List items, boolean selectable,
                          String targetNumber) {
    this.delegate = delegate;
    this.items = items;
    this.selectable = selectable;
    this.targetNumber = targetNumber;
  }

  @Override
  public final OtherTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    TextView view = new TextView(parent.getContext());
    return new OtherTypeViewHolder(this, view);
  }

  @Override
  public final void onBindViewHolder(OtherTypeViewHolder holder, int position) {
    TextView view = (TextView) holder.itemView;
    view.setText(items.get(position).description);
    // This only adds the highlight, and only when reconfirmation is on, so the selected row keeps
    // its highlight after it scrolls back into view.
    if (selectable && position == this.selectedPosition) holder.highlight();
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }
}
