/*
 * Feeds synthetic touches to a PatternLockView. draw lays the view out when it has no size, sends
 * one event per pattern digit, and ends with an up event on the last dot. It then runs the main
 * looper's pending tasks, so whatever reacts to the finished pattern has run before draw returns.
 * send turns a dot index into the centre of that dot's grid cell.
 */
package com.caldazo.umediakeeper;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Draws a pattern such as "01258" (dot index = row * 3 + column) on a PatternLockView the way a
 * finger does: down on the first dot, a move over each following dot, up on the last.
 */
public class PatternInput {

    public static void draw(PatternLockView view, String pattern) {
        // An unlaid-out view has zero width, which would put every touch at the padding corner. A
        // fixed 300 by 300 layout gives each dot its own point. A view that already has a size
        // keeps it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, 300);
        }
        // Every event shares this down time, so the view reads them as one gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int dot = pattern.charAt(i) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(view, down, action, dot);
        }
        // The up event repeats the last dot's position. An empty pattern makes charAt(-1) throw
        // StringIndexOutOfBoundsException here.
        send(view, down, MotionEvent.ACTION_UP, pattern.charAt(pattern.length() - 1) - '0');
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(PatternLockView view, long downTime, int action, int dot) {
        int n = PatternLockView.DOT_COUNT;
        float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) n;
        float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / (float) n;
        // Column is dot % n and row is dot / n; the 0.5 offset aims at the cell centre. With a
        // 3-dot grid, 300 px and no padding, dot 5 is column 2, row 1, giving x = 250 and y = 150.
        float x = view.getPaddingLeft() + cellWidth * (dot % n + 0.5f);
        float y = view.getPaddingTop() + cellHeight * (dot / n + 0.5f);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to MotionEvent's pool once dispatched; it must not be used
        // afterwards.
        event.recycle();
    }
}
