/*
 * Checks that the super-password screen resets the stored unlock pattern only when the typed text
 * equals the stored super password. typeAndReset builds a fresh screen, types the text and taps
 * reset; on a match a confirm dialog appears, and accepting it sets the pattern to
 * kDonNotHavePassword and shows the success message. Mismatches give a not-correct toast, open no
 * dialog and leave the pattern alone.
 */
package com.caldazo.umediakeeper.views.settingViews;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The stored super password resets the pattern. */
@RunWith(RobolectricTestRunner.class)
public class SupperPasswordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new screen, so two calls in one test share only preferences and the
     * global toast record.
     */
    private SupperPasswordActivity typeAndReset(String text) {
        SupperPasswordActivity activity = Robolectric.buildActivity(SupperPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText_super_password)).setText(text);
        activity.findViewById(R.id.resetButton).performClick();
        return activity;
    }

    @Test
    public void rightSuperPasswordResetsPattern() {
        PreferenceUtility.saveString(app, "kPassWordString", "01258");
        PreferenceUtility.saveString(app, "kSupperPassword", "secret");
        SupperPasswordActivity activity = typeAndReset("secret");

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(activity.getString(R.string.resetPasswordSucceed),
                ((TextView) activity.findViewById(R.id.text_message)).getText().toString());
        assertEquals("kDonNotHavePassword", PreferenceUtility.getString(app, "kPassWordString", ""));
    }

    @Test
    public void wrongOrMissingSuperPasswordIsRefused() {
        PreferenceUtility.saveString(app, "kPassWordString", "01258");
        // With no super password stored, even typing the marker used for an unset pattern is
        // refused.
        typeAndReset("kDonNotHavePassword");
        PreferenceUtility.saveString(app, "kSupperPassword", "secret");
        // The comparison is case-sensitive: "Secret" does not match "secret".
        typeAndReset("Secret");

        // One refusal toast per attempt, two in all, and neither attempt opened the confirm
        // dialog.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.resetPasswordSuperWordNotCorrect),
                ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("01258", PreferenceUtility.getString(app, "kPassWordString", ""));
    }
}
