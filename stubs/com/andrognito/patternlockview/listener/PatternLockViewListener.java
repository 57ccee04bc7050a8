// Stand-in for com.andrognito:patternlockview (not served by any registry): the listener that
// PatternLockView calls as the user draws.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    /** A finger went down on the grid: a new pattern starts. */
    void onStarted();

    /** A dot was added; progressPattern holds the dots so far in drawing order. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; pattern holds the dots in drawing order. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
