/*
 * Launches LockActivity through the package's launch intent and draws patterns on its
 * PatternLockView with PatternInput.draw, reading the hint text and toasts after each one. One
 * test defines and repeats a pattern, then refuses a wrong one and opens MainActivity on the right
 * one; the other shows repeated mismatches revealing the back button, which restarts definition
 * with a new pattern.
 */
package com.caldazo.umediakeeper.views;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.caldazo.umediakeeper.PatternInput;
import com.caldazo.umediakeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's lock screen defines a pattern, then unlocks with it. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    private LockActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the launcher intent, so the activity starts the way the home screen would open it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LockActivity) Robolectric.buildActivity(LockActivity.class, launch).setup().get();
    }

    private static String tips(LockActivity activity) {
        return ((TextView) activity.findViewById(R.id.text_to_unlock)).getText().toString();
    }

    @Test
    public void firstRunDefinesPatternThenUnlocksToMain() {
        LockActivity activity = launch();
        PatternLockView grid = activity.findViewById(R.id.pattern_lock_view);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(activity.getString(R.string.DrawPatternDefineNew), tips(activity));

        // The first drawing asks for a repeat, and a matching repeat switches the screen to unlock
        // mode.
        PatternInput.draw(grid, "01258");
        assertEquals(activity.getString(R.string.DrawPatternDefineNewRepeat), tips(activity));
        PatternInput.draw(grid, "01258");
        assertEquals(activity.getString(R.string.DrawPatternToUnlock), tips(activity));

        // A wrong pattern shows a toast and starts nothing.
        PatternInput.draw(grid, "036");
        assertEquals(activity.getString(R.string.DrawPatternNotCorrect), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        PatternInput.draw(grid, "01258");
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The setting button opens SettingActivity.
        activity.findViewById(R.id.setting_button).performClick();
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mismatchedRepeatsToastThenBackButtonRestartsDefinition() {
        LockActivity activity = launch();
        PatternLockView grid = activity.findViewById(R.id.pattern_lock_view);
        View back = activity.findViewById(R.id.button_back_to_previous_step);

        PatternInput.draw(grid, "01258");
        // Three mismatched repeats each toast and leave the back button hidden; the reset keeps
        // each check to that drawing's toast.
        for (int i = 1; i <= 3; i++) {
            ShadowToast.reset();
            PatternInput.draw(grid, "0125");
            assertEquals(activity.getString(R.string.DrawPatternDefineNotMatch), ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, back.getVisibility());
        }
        // The fourth mismatch changes the hint and shows the back button.
        PatternInput.draw(grid, "0125");
        assertEquals(activity.getString(R.string.DrawPatternBackDefineNew), tips(activity));
        assertEquals(View.VISIBLE, back.getVisibility());

        // Back returns to the first definition step and hides itself again.
        back.performClick();
        assertEquals(activity.getString(R.string.DrawPatternDefineNew), tips(activity));
        assertEquals(View.INVISIBLE, back.getVisibility());

        // After a new pattern is defined, the old one is refused and only the new one opens
        // MainActivity.
        PatternInput.draw(grid, "2467");
        PatternInput.draw(grid, "2467");
        PatternInput.draw(grid, "01258");
        assertEquals(activity.getString(R.string.DrawPatternNotCorrect), ShadowToast.getTextOfLatestToast());
        PatternInput.draw(grid, "2467");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
