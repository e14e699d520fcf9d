/*
 * Converts a drawn pattern to flat dot indexes in drawing order, e.g. cells (0,0), (1,1), (2,2)
 * give [0, 4, 8].
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PatternUtil {

    private PatternUtil() {
    }

    /**
     * 图案转为点的序号列表（0..8，按行排列）
     */
    public static List<Integer> toIndexList(List<PatternCell> cells) {
        List<Integer> indexes = new ArrayList<>(cells.size());
        for (PatternCell cell : cells) {
            indexes.add(cell.getIndex());
        }
        return indexes;
    }
}
