/*
 * Follows a finger over a 3x3 grid of dots and records the touched cells in order. onTouchEvent
 * hit-tests each point with hitCell, and addCell appends new cells, plus any skipped middle cell,
 * to both the pattern list and the selected matrix. onDraw draws lines between consecutive cells
 * and a trailing line to the finger. The listener gets onPatternStart when the first cell is hit
 * and onPatternDetected with a copy of the pattern on release. After release the pattern stays on
 * screen until clearPattern or the next touch-down, and setDisplayMode(Wrong) draws it red in the
 * meantime.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PatternCell;
import unnamed.PatternListener;

/**
 * 九宫格图案锁控件
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    private static final int WRONG_COLOR = Color.RED;

    /**
     * The cells in the order they were drawn. selected mirrors them as a row/column lookup so
     * repeats are rejected at once, and both must always change together.
     */
    private final List<PatternCell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PatternListener listener;
    /**
     * Wrong draws lines and selected cells in WRONG_COLOR instead of lineColor. clearPattern
     * resets it to Correct.
     */
    private DisplayMode displayMode = DisplayMode.Correct;
    private int lineColor = Color.WHITE;
    /** 0: 选中点实心显示；1: 选中点显示为圆环加圆心 */
    private int showType;
    /**
     * True from the first hit cell until release. It controls the trailing line to the finger and
     * whether release reports a pattern.
     */
    private boolean inProgress;
    /**
     * The last finger position, or -1 when no finger is down, which hides the trailing line.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setShowtype(int type) {
        showType = type;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    public List<PatternCell> getPattern() {
        // Returns a copy, so callers cannot change the view's state.
        return new ArrayList<>(pattern);
    }

    private float cellSize() {
        // Cells are square and sized from the shorter padded side, so a 300x600 content area gives
        // 100px cells.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float size = cellSize();
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * 3) / 2f;
        return left + size * column + size / 2f;
    }

    private float centerY(int row) {
        float size = cellSize();
        // The 3x3 block is centered along the longer side. With a 300x600 content area, no padding
        // and 100px cells, the grid starts at y 150, so row 0 is centered at 200.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * 3) / 2f;
        return top + size * row + size / 2f;
    }

    /**
     * 触点落在某个点的命中半径内时返回该点
     */
    private PatternCell hitCell(float x, float y) {
        // A touch counts only within 35% of a cell size from a dot's center. The gaps between dots
        // select nothing, so a diagonal drag can pass between them.
        float radius = cellSize() * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new PatternCell(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        // Entering a chosen cell again does nothing, so each cell appears at most once.
        if (selected[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // 跨越中间点时把中间点一并加入
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Only jumps of 0 or 2 along each axis have a cell halfway. (0,0) to (2,2) adds (1,1),
            // and (0,0) to (0,2) adds (0,1), while (0,0) to (1,2) adds nothing.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1 && (dRow % 2 == 0) && (dColumn % 2 == 0)) {
                int midRow = last.row + dRow / 2;
                int midColumn = last.column + dColumn / 2;
                // A middle cell that is already used is not added again.
                if (!selected[midRow][midColumn]) {
                    selected[midRow][midColumn] = true;
                    pattern.add(new PatternCell(midRow, midColumn));
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view does not consume touches, so they go to its parent.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Every new touch starts from an empty pattern, which wipes any result still
                // shown.
                clearPattern();
                PatternCell cell = hitCell(x, y);
                if (cell != null) {
                    inProgress = true;
                    addCell(cell);
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                PatternCell cell = hitCell(x, y);
                if (cell != null) {
                    // A drag that began between dots starts the pattern at the first cell it
                    // reaches.
                    if (!inProgress) {
                        inProgress = true;
                        if (listener != null) {
                            listener.onPatternStart();
                        }
                    }
                    addCell(cell);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                touchX = -1;
                touchY = -1;
                // Release reports only when at least one cell was hit. A touch that missed every
                // dot ends without notifying the listener.
                boolean detected = inProgress && !pattern.isEmpty();
                inProgress = false;
                invalidate();
                if (detected && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without notifying the listener.
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        // Before layout, or when padding leaves no room, nothing is drawn.
        if (size <= 0) {
            return;
        }
        int activeColor = displayMode == DisplayMode.Wrong ? WRONG_COLOR : lineColor;
        float dotRadius = size * 0.12f;
        float ringRadius = size * 0.3f;

        linePaint.setColor(activeColor);
        linePaint.setStrokeWidth(size * 0.06f);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell a = pattern.get(i - 1);
            PatternCell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        // touchX >= 0 means a finger is still down.
        if (inProgress && !pattern.isEmpty() && touchX >= 0) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                if (selected[row][column]) {
                    cellPaint.setColor(activeColor);
                    // Any showType other than 1 draws selected cells as filled circles the size of
                    // the ring.
                    if (showType == 1) {
                        cellPaint.setStyle(Paint.Style.STROKE);
                        cellPaint.setStrokeWidth(size * 0.04f);
                        canvas.drawCircle(cx, cy, ringRadius, cellPaint);
                        cellPaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(cx, cy, dotRadius, cellPaint);
                    } else {
                        cellPaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(cx, cy, ringRadius, cellPaint);
                    }
                } else {
                    // Unselected cells are small light-gray dots.
                    cellPaint.setStyle(Paint.Style.FILL);
                    cellPaint.setColor(Color.LTGRAY);
                    canvas.drawCircle(cx, cy, dotRadius, cellPaint);
                }
            }
        }
    }
}
