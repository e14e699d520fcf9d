/*
 * clearAndNotify deletes every ignore-list record, then sets the view's items to null.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class RecordListHelper implements DataBinder {

  public static void clearAndNotify(ItemListDelegate view) {
    IgnoreListDao.getInstance().clear();
    view.setItems(null);
  }

}
