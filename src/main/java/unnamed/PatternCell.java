/*
 * Immutable row and column of a grid dot; getIndex flattens it, e.g. row 2, column 1 gives 7.
 */
package unnamed;

/**
 * One dot of the 3x3 lock pattern grid.
 */
public final class PatternCell {
    public final int row;
    public final int column;

    public PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * 0..8, row by row
     */
    public int getIndex() {
        return row * 3 + column;
    }
}
