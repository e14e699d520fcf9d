/*
 * Takes the loaded record list, hands it to the view and attaches a RecordMenuItemListener that
 * holds the same list object. On error it shows the view's empty state.
 */
package unnamed;

import java.util.List;

public final class RecordListCallback implements TaskCallback3 {

  final RecordListHelper owner;

  final ItemListDelegate view;

  public RecordListCallback(RecordListHelper owner,
      ItemListDelegate view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void onSuccess(Object result) {
    List items = (List) result;
    view.setItems(items);
    view.listView.setOnMenuItemClickListener(new RecordMenuItemListener(this, items));
  }

  @Override
  public final void onError(Throwable error) {
    view.setEmptyState(true);
  }
}
