/*
 * An entry with a score type and an action that ScoreManager runs.
 */
package unnamed;

import com.soldabex.safe.home.common.score.ScoreType;

public interface ScoreItem {
  public ScoreType getScoreType();

  public void performAction();
}
