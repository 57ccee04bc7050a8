/*
 * Checks that PreferenceUtility.saveIntDonnotApply holds a value back until
 * PreferenceUtility.apply stores it, reading through getInt on the application context.
 */
package com.caldazo.umediakeeper.Utilities.ConfigUtilities;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilityTest {

    /** An int saved without apply is stored once apply is called, and not before. */
    @Test
    public void deferredIntIsStoredByApply() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtility.saveIntDonnotApply(app, "kDeferred", 7);
        // Before apply, getInt falls back to the given default 0, showing the deferred write is
        // not yet visible.
        assertEquals(0, PreferenceUtility.getInt(app, "kDeferred", 0));
        PreferenceUtility.apply(app);
        assertEquals(7, PreferenceUtility.getInt(app, "kDeferred", 0));
    }
}
