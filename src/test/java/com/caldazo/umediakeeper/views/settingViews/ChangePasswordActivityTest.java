/*
 * Walks the change-pattern screen through its steps: enter the old pattern, enter a new one, then
 * repeat it. The first test takes the success path across an activity recreate and checks the
 * stored pattern. The second covers a wrong old pattern, repeated mismatches that offer a way
 * back, a short mismatch, and leaving midway, which resets both stored values to
 * kDonNotHavePassword. The third starts with no stored pattern. Each step is read from the message
 * label and toasts, and the stored value is read back from preferences.
 */
package com.caldazo.umediakeeper.views.settingViews;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andrognito.patternlockview.PatternLockView;
import com.caldazo.umediakeeper.PatternInput;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Old pattern, new pattern, repeat. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ChangePasswordActivity start() {
        return Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    /**
     * Reads the prompt label that names the current step.
     */
    private static String message(ChangePasswordActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView_message)).getText().toString();
    }

    /**
     * Returns "" when no pattern has been stored.
     */
    private static String stored() {
        return PreferenceUtility.getString(RuntimeEnvironment.getApplication(), "kPassWordString", "");
    }

    @Test
    public void oldThenNewTwiceStoresNewPattern() {
        PreferenceUtility.saveString(app, "kPassWordString", "01258");
        ActivityController<ChangePasswordActivity> controller = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        ChangePasswordActivity activity = controller.get();
        PatternLockView grid = activity.findViewById(R.id.pattern_lock_view);
        assertEquals(activity.getString(R.string.ChangePasswordInputOld), message(activity));

        // The right old pattern moves the screen to asking for a new one.
        PatternInput.draw(grid, "01258");
        // Recreated, for example on rotation, the screen still asks for the new pattern.
        activity = controller.recreate().get();
        grid = activity.findViewById(R.id.pattern_lock_view);
        assertEquals(activity.getString(R.string.ChangePasswordInputNew), message(activity));
        PatternInput.draw(grid, "2467");
        assertEquals(activity.getString(R.string.ChangePasswordRepeatInputNew), message(activity));
        // A matching repeat finishes the change and replaces the stored pattern with the new one.
        PatternInput.draw(grid, "2467");
        assertEquals(activity.getString(R.string.ChangePasswordSuccess), message(activity));
        assertEquals("2467", stored());
    }

    @Test
    public void mismatchesToastAndLeavingMidChangeResetsPattern() {
        PreferenceUtility.saveString(app, "kPassWordString", "01258");
        ChangePasswordActivity activity = start();
        PatternLockView grid = activity.findViewById(R.id.pattern_lock_view);
        View back = activity.findViewById(R.id.button_back_to_previous_step);

        // A wrong old pattern toasts a mismatch and keeps asking for the old one.
        PatternInput.draw(grid, "036");
        assertEquals(activity.getString(R.string.ChangePasswordInputOldNotMatch), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.ChangePasswordInputOld), message(activity));
        PatternInput.draw(grid, "01258");
        PatternInput.draw(grid, "2467");
        // After the new pattern "2467", four repeats of "246" fail to match; then the prompt
        // offers to go back and define the new pattern again, and the back-to-previous-step button
        // appears.
        for (int i = 1; i <= 4; i++) {
            PatternInput.draw(grid, "246");
        }
        assertEquals(activity.getString(R.string.ChangePasswordBackDefineNew), message(activity));
        assertEquals(View.VISIBLE, back.getVisibility());
        // Going back returns to asking for a new pattern, so "345" below is taken as the new one.
        back.performClick();
        assertEquals(activity.getString(R.string.ChangePasswordInputNew), message(activity));
        PatternInput.draw(grid, "345");
        // Clearing toasts ensures the checked toast comes from the "34" repeat and not an earlier
        // draw.
        ShadowToast.reset();
        PatternInput.draw(grid, "34");
        assertEquals(activity.getString(R.string.ChangePasswordRepeatNotMatch), ShadowToast.getTextOfLatestToast());

        // Leaving before the change is complete asks for confirmation; confirming finishes the
        // screen.
        activity.findViewById(R.id.back_button).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ChangePasswordIsNotCompleteAlertMessage),
                ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        // Both the stored pattern and the first-input value are reset to the kDonNotHavePassword
        // marker.
        assertEquals("kDonNotHavePassword", stored());
        assertEquals("kDonNotHavePassword", PreferenceUtility.getString(app, "kPasswordFirstInput", ""));
    }

    @Test
    public void withoutStoredPatternSaysSo() {
        // With nothing stored, the screen says there is no pattern and hides the grid.
        ChangePasswordActivity activity = start();
        assertEquals(activity.getString(R.string.ChangePasswordDonNotHave), message(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pattern_lock_view).getVisibility());
    }
}
