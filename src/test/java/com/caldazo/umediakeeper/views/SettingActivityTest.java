/*
 * Opens the settings screen once and checks its version label and where each of its four items
 * leads. Change password and backup start activities by class; manage subscription opens a view
 * intent for the store's subscription page. Change subscription needs the shared BillManager, so
 * the test first taps it while the manager is unconnected, then again once the connection is up.
 * BillManager is reset before and after each test because its state outlives a single test.
 */
package com.caldazo.umediakeeper.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager;
import com.caldazo.umediakeeper.views.settingViews.BackupActivity;
import com.caldazo.umediakeeper.views.settingViews.ChangePasswordActivity;
import com.caldazo.umediakeeper.views.subscriptionViews.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's label and its four items. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** BillManager is a process-wide singleton: start and leave it unconnected. */
    @Before
    @After
    public void resetBilling() {
        // Ending the connection and clearing the cached products makes the first
        // change-subscription tap take the connect-then-load path.
        BillManager.getInstance().endConnection();
        BillManager.getInstance().setProducts(null);
    }

    /**
     * Pops the next started intent, so each call consumes exactly one start and later checks see
     * only newer ones.
     */
    private static String started(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsVersionAndOpensEachItem() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The label is the localized prefix followed directly by the version string, with no
        // separator.
        assertEquals(activity.getString(R.string.aboutVersionDetail) + "1.7.7.9",
                ((TextView) activity.findViewById(R.id.versionCode)).getText().toString());

        activity.findViewById(R.id.changePasswordItem).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), started(shadow));
        activity.findViewById(R.id.backupItem).performClick();
        assertEquals(BackupActivity.class.getName(), started(shadow));

        activity.findViewById(R.id.manageSubscriptionItem).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions"), store.getData());

        // Not connected yet: connect, load the products, then open the plans (one per offer).
        activity.findViewById(R.id.changeSubscriptionItem).performClick();
        // Nothing starts at once: the tap only begins connecting and loading products.
        assertNull(shadow.getNextStartedActivity());
        // Idling runs the posted connection and product-query callbacks, after which the plans
        // screen is started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent plans = shadow.getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        // The started intent carries the loaded product details under kProductDetailsList, two
        // entries, one per offer.
        assertEquals(2, plans.getParcelableArrayListExtra("kProductDetailsList").size());

        // Connected with products cached: the plans open at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.changeSubscriptionItem).performClick();
        assertEquals(SubscriptionActivity.class.getName(), started(shadow));
    }
}
