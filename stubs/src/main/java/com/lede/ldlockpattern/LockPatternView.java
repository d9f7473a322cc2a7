// Stand-in for the lock-pattern library's view (com.lede.ldlockpattern.LockPatternView): a working
// 3x3 dot grid the user draws a pattern on. A drag joins each dot it passes (a dot skipped over
// between two joined dots in a line joins too); lifting the finger reports the pattern to the
// listener. The view is square, sized by its width. The pattern stays shown until clearPattern or
// the next touch; Wrong mode draws it in red.
package com.lede.ldlockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LockPatternView extends View {
    private static final int COLOR_IDLE = Color.parseColor("#BBBBBB");
    private static final int COLOR_CORRECT = Color.parseColor("#3A8EE6");
    private static final int COLOR_WRONG = Color.parseColor("#F74A4A");

    private final List<Cell> pattern = new ArrayList<Cell>(9);
    private final boolean[][] used = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean drawing;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode == null ? DisplayMode.Correct : mode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void clearPattern() {
        resetPattern();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /** The pattern drawn so far. */
    public List<Cell> getPattern() {
        return Collections.unmodifiableList(new ArrayList<Cell>(pattern));
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : used) {
            java.util.Arrays.fill(row, false);
        }
        drawing = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : width;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0) {
            side = Math.min(side, height);
        }
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /** The cell whose dot the point is on (within a third of a cell from its center), or null. */
    private Cell hit(float x, float y) {
        float size = cellSize();
        if (size <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        if (row < 0 || row > 2 || column < 0 || column > 2 || x < getPaddingLeft() || y < getPaddingTop()) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float radius = size / 3f;
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    private void add(Cell cell) {
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // A dot lying exactly halfway between the two joins first.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int midRow = last.getRow() + dRow / 2;
                int midColumn = last.getColumn() + dColumn / 2;
                if (!used[midRow][midColumn]) {
                    append(Cell.of(midRow, midColumn));
                }
            }
        }
        append(cell);
    }

    private void append(Cell cell) {
        used[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                resetPattern();
                displayMode = DisplayMode.Correct;
                if (listener != null) {
                    listener.onPatternCleared();
                }
                Cell cell = hit(touchX, touchY);
                if (cell != null) {
                    drawing = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                    add(cell);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Cell cell = hit(touchX, touchY);
                if (cell != null && !used[cell.getRow()][cell.getColumn()]) {
                    if (!drawing) {
                        drawing = true;
                        if (listener != null) {
                            listener.onPatternStart();
                        }
                    }
                    add(cell);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                boolean wasDrawing = drawing;
                drawing = false;
                if (wasDrawing && !pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                resetPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                invalidate();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        int active = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        linePaint.setColor(active);
        linePaint.setStrokeWidth(size / 12f);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                    centerX(b.getColumn()), centerY(b.getRow()), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                dotPaint.setColor(used[r][c] ? active : COLOR_IDLE);
                canvas.drawCircle(centerX(c), centerY(r), used[r][c] ? size / 6f : size / 10f, dotPaint);
            }
        }
    }
}
