/*
 * Puts a loaded log list straight into the view's adapter and invalidates it. The loading state is
 * set true when EmptyChecks finds the list empty and on any error, so the two cases look alike.
 */
package unnamed;

import java.util.List;

public final class RecordResetCallback implements TaskCallback3 {

  final RecordResetHelper owner;

  final LogDelegate view;

  public RecordResetCallback(RecordResetHelper owner,
      LogDelegate view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void onSuccess(Object result) {
    List res = (List) result;
    LogAdapter adapter = this.view.adapter;
    adapter.entries = res;
    adapter.notifyDataSetInvalidated();
    this.view.setLoadingState(EmptyChecks.isEmptyCollection(res));
  }

  @Override
  public final void onError(Throwable error) {
    error.printStackTrace();
    view.setLoadingState(true);
  }
}
