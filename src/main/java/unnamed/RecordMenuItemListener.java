/*
 * Menu action on the record list. For a valid position it deletes the record from IgnoreListDao,
 * removes it from the list it shares with RecordListCallback, refreshes the adapter and shows the
 * empty state once nothing is left.
 */
package unnamed;

import java.util.List;

final class RecordMenuItemListener implements MenuClickListener {

  final RecordListCallback owner;

  final List items;

  RecordMenuItemListener(RecordListCallback owner,
      List items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final void onMenuItemClick(int position, MenuBuilder menu, int index) {
    // Positions outside 0 to size-1 are ignored.
    if (position >= 0 && position < items.size()) {
      VirusFileEntity entity = (VirusFileEntity) items.get(position);
      if (entity != null) {
        IgnoreListDao.getInstance().deleteByValues(entity);
        items.remove(entity);
        owner.view.adapter.notifyDataSetChanged();
        owner.view.setEmptyState(EmptyChecks.isEmptyCollection(items));
      }

    }
  }
}
