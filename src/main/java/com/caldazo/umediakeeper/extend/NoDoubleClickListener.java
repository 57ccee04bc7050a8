package com.caldazo.umediakeeper.extend;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming less than MIN_CLICK_DELAY_TIME ms after the last one
 * it let through, so a quick double tap opens a screen or a dialog only once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // The first click always passes, since lastClickTime starts at 0.
        if (lastClickTime == 0 || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
