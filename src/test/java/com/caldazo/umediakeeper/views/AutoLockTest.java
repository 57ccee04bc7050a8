/*
 * Exercises the auto-lock of vault screens. A pattern is stored before each test. Pausing
 * MainActivity, or a home or recent-apps broadcast on SettingActivity, must start LockActivity
 * with the screen's class in "kActivityClass". Drawing the stored pattern on LockActivity must
 * finish it without starting anything. The billing singleton is disconnected before and after each
 * test so no connection crosses tests.
 */
package com.caldazo.umediakeeper.views;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.caldazo.umediakeeper.PatternInput;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving a vault screen other than by in-app navigation opens the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storePattern() {
        // "01258" is the pattern drawn on the lock screen later, so the right-pattern check
        // depends on these two matching.
        PreferenceUtility.saveString(app, "kPassWordString", "01258");
    }

    /** BillManager is a process-wide singleton: start and leave it unconnected. */
    @Before
    @After
    public void resetBilling() {
        BillManager.getInstance().endConnection();
        BillManager.getInstance().setProducts(null);
    }

    private static Intent lockIntent(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), intent.getComponent().getClassName());
        // The extra must be the very Class object of the screen that locked, compared with equals.
        assertEquals(activity.getClass(), intent.getSerializableExtra("kActivityClass"));
        return intent;
    }

    private static void homeOrRecentKey(String reason) {
        // ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra stands for a home or recent-apps key
        // press. Idling the main looper delivers it to registered receivers before the caller
        // checks.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pausingMainLocksAndRightPatternReturnsToIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        Intent intent = lockIntent(main.get());

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        PatternInput.draw(lock.findViewById(R.id.pattern_lock_view), "01258");
        // A right pattern finishes the lock screen and starts no other activity, leaving the
        // screen beneath it in front.
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void homeAndRecentKeysLockOnceButInAppNavigationDoesNot() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        ShadowActivity shadow = shadowOf(settings);

        // The "globalactions" reason must not lock: nothing is started.
        homeOrRecentKey("globalactions");
        assertNull(shadow.getNextStartedActivity());
        homeOrRecentKey("homekey");
        lockIntent(settings);
        // The pause that follows the home-key lock starts no second lock screen, so one key press
        // locks once.
        controller.pause();
        assertNull(shadow.getNextStartedActivity());

        // After resuming, the "recentapps" reason locks again.
        controller.resume();
        homeOrRecentKey("recentapps");
        lockIntent(settings);

        controller.pause().resume();
        settings.findViewById(R.id.changePasswordItem).performClick();
        // Discards the activity the tap started, so the following assertNull sees only what the
        // pause starts. A pause caused by in-app navigation must not lock.
        shadow.getNextStartedActivity();
        controller.pause();
        assertNull(shadow.getNextStartedActivity());
    }
}
