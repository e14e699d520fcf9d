/*
 * Background task that returns every scan log entry from ScanLogDao in "desc" order, with no
 * filtering.
 */
package unnamed;

import java.util.List;

public final class RecordQueryTask extends AsyncLoadTask {

  final RecordResetHelper owner;

  public RecordQueryTask(RecordResetHelper owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected final Object compute() throws Exception {
    List res = ScanLogDao.getInstance().queryAllOrdered("desc");
    return res;
  }
}
