package unnamed;

import java.util.List;

/**
 * Callbacks of LockPatternView.
 */
public interface PatternListener {

    /**
     * 开始绘制图案
     */
    void onPatternStart();

    /**
     * 图案绘制完成
     */
    void onPatternDetected(List<PatternCell> cells);
}
