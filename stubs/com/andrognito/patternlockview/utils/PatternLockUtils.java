// Stand-in for com.andrognito:patternlockview (not served by any registry): turns a drawn
// pattern into a string.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    private PatternLockUtils() {
    }

    /**
     * Each dot's index (row * 3 + column) in drawing order, e.g. "01258" for the top row then
     * down the right column. A null pattern gives "".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * PatternLockView.DOT_COUNT + dot.getColumn());
        }
        return builder.toString();
    }
}
