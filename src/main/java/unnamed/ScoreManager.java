/*
 * Keeps score items in a synchronized Vector, each added once, and runs all their actions
 * together.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

public final class ScoreManager {
  private List<ScoreTask> tasks = new Vector(2);

  private ScoreManager() {
    this.scoreItems = new Vector(5);
  }

  ScoreManager(byte unused) {
    this();
  }

  public List<ScoreItem> scoreItems;

  public final void addItem(ScoreItem item) {
    // Null items and items already present are ignored, with equality as defined by the item.
    if ((item != null) && (!scoreItems.contains(item))) {
      scoreItems.add(item);
    }
  }

  public final void executeAll() {
    // The loop runs over a copy, so actions that change scoreItems do not disturb it.
    ScoreItem[] items = new ScoreItem[scoreItems.size()];
    scoreItems.toArray(items);
    for (ScoreItem item : items) {
      item.performAction();
    }
  }

  public final void dispatchUpdate(ScoreItem item, int action) {
    ScoreTask[] arrayOfScoreTask = new ScoreTask[tasks.size()];
    tasks.toArray(arrayOfScoreTask);
  }

}
