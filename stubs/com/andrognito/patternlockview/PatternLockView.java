// Stand-in for com.andrognito:patternlockview (not served by any registry): a 3x3 grid of dots
// the user joins by touch. Listeners hear the start, every added dot, the finished pattern and
// each clear.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatternLockView extends View {
    /** Dots per row and per column. */
    public static final int DOT_COUNT = 3;

    /**
     * The grid is always 3x3 in two fixed colors; the library's view takes its dot count and
     * colors from layout attributes and setters, and can mark a wrong pattern through setViewMode,
     * which this stub does not have.
     */
    private static final int COLOR_DOT = Color.parseColor("#B0BEC5");
    private static final int COLOR_SELECTED = Color.parseColor("#00897B");

    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    private final List<Dot> mPattern = new ArrayList<>();
    private final boolean[][] mSelected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawing = false;
    private float mTouchX;
    private float mTouchY;

    /** One dot of the grid. */
    public static class Dot {
        private final int mRow;
        private final int mColumn;

        /**
         * Dots can be made only inside this package; the library offers Dot.of(row, column), which
         * hands out one shared instance per cell, and a getId() method, neither of which exists
         * here.
         */
        Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }
    }

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(COLOR_SELECTED);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addPatternLockListener(PatternLockViewListener patternListener) {
        mListeners.add(patternListener);
    }

    /** Empties the grid and tells the listeners. */
    public void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mSelected) {
            Arrays.fill(row, false);
        }
        mDrawing = false;
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onCleared();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.12f;
    }

    /** The dot whose touch area holds (x, y), or null. */
    private Dot hitDot(float x, float y) {
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    /** Adds the dot at (x, y) if it is new; a dot jumped over on a straight line comes first. */
    private void addDotAt(float x, float y) {
        Dot dot = hitDot(x, y);
        if (dot == null || mSelected[dot.getRow()][dot.getColumn()]) {
            return;
        }
        if (!mPattern.isEmpty()) {
            Dot last = mPattern.get(mPattern.size() - 1);
            int rowGap = dot.getRow() - last.getRow();
            int columnGap = dot.getColumn() - last.getColumn();
            if (rowGap % 2 == 0 && columnGap % 2 == 0) {
                int middleRow = last.getRow() + rowGap / 2;
                int middleColumn = last.getColumn() + columnGap / 2;
                if (!mSelected[middleRow][middleColumn]) {
                    selectDot(new Dot(middleRow, middleColumn));
                }
            }
        }
        selectDot(dot);
    }

    private void selectDot(Dot dot) {
        mSelected[dot.getRow()][dot.getColumn()] = true;
        mPattern.add(dot);
        List<Dot> progress = new ArrayList<>(mPattern);
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mPattern.isEmpty()) {
                    clearPattern();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDrawing = true;
                for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDrawing) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!mDrawing) {
                    return false;
                }
                addDotAt(event.getX(), event.getY());
                mDrawing = false;
                if (mPattern.isEmpty()) {
                    clearPattern();
                } else {
                    List<Dot> pattern = new ArrayList<>(mPattern);
                    for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
                        listener.onComplete(pattern);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dotRadius();
        mLinePaint.setStrokeWidth(radius * 0.6f);
        for (int i = 1; i < mPattern.size(); i++) {
            Dot from = mPattern.get(i - 1);
            Dot to = mPattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), mLinePaint);
        }
        if (mDrawing && !mPattern.isEmpty()) {
            Dot last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mTouchX, mTouchY, mLinePaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                mDotPaint.setColor(mSelected[row][column] ? COLOR_SELECTED : COLOR_DOT);
                canvas.drawCircle(centerX(column), centerY(row), radius, mDotPaint);
            }
        }
    }
}
