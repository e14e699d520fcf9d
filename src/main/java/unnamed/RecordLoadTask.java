/*
 * Background load of ignore-list records in "desc" order, keeping only those whose target still
 * exists. It also sets an image cache key on each record it keeps.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class RecordLoadTask extends AsyncLoadTask {

  final RecordListHelper owner;

  public RecordLoadTask(RecordListHelper owner) {
    super();
    this.owner = owner;
  }

  // Drops records whose file or package no longer exists and fills in the icon keys of the rest.
  @Override
  protected final Object compute() throws Exception {
    List res = IgnoreListDao.getInstance().queryAllOrdered("desc");
    // Walks backwards so that removing index i never shifts an entry not yet visited; a forward
    // loop would skip the element after each removal.
    for (int i = res.size() - 1; i >= 0; i--) {
      VirusFileEntity fileEntity = (VirusFileEntity) res.get(i);
      if (fileEntity.isDirectory) {
        File file = new File(fileEntity.name);
        if (!file.exists()) {
          res.remove(i);
          continue;
        }
        fileEntity.cacheKey = ImageLoader.fileKey(file);
      } else if (PackageUtils.isPackageInstalled(AppHolder.getContext(), fileEntity.path)) {
        fileEntity.cacheKey = ImageLoader.packageIconKey(fileEntity.path);
      } else {
        res.remove(i);
      }
    }

    return res;
  }
}
