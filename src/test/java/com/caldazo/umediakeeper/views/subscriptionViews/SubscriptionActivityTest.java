/*
 * Covers the subscription flow from the home screen and from settings. The plans screen lists two
 * offers with price, period and auto-renew text. Subscribing with PlayStore set to answer unpaid
 * changes nothing; set to answer paid, it makes the user pro, stores the period and expiry, and
 * hides the home ads. Other tests check the plans intent from settings, and remove-ads before
 * products load and after the connection is lost. BillManager and PlayStore keep static state, so
 * they are reset around each test. settle() drives callbacks posted to the main looper and work on
 * other threads.
 */
package com.caldazo.umediakeeper.views.subscriptionViews;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.contract.ContractIap;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillHelper;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillListener;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager;
import com.caldazo.umediakeeper.views.MainActivity;
import com.caldazo.umediakeeper.views.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remove-ads / change subscription open the plans; subscribing makes the user pro. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    /**
     * One day in milliseconds, 86_400_000, used to bound the expiry.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void resetBilling() {
        // BillManager and the stand-in's switches are statics that outlive a test.
        PlayStore.answerPurchase(false);
        // Clears both PlayStore switches and every BillManager field the flows set, including the
        // listener, so no test sees another's connection, products or purchase.
        PlayStore.loseConnection(false);
        BillManager manager = BillManager.getInstance();
        manager.endConnection();
        manager.setProducts(null);
        manager.setOldPurchaseToken(null);
        manager.setSelectPeriod(null);
        manager.setBillListener(null);
    }

    @Test
    public void removeAdsThenSubscribeMakesUserProAndHidesAds() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // settle(() -> false) never ends early, so it always runs all 40 rounds; it lets the
        // connection and product load finish.
        settle(() -> false);
        // A visit to settings, in a device's lifecycle order, leaves the home's client connected.
        main.findViewById(R.id.setting_button).performClick();
        // Pause, start settings, stop home, go back, pause settings, restart home, then destroy
        // settings: destroying settings must not end the connection home still uses.
        home.pause();
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        home.stop();
        settings.get().onBackPressed();
        settings.pause();
        home.restart().start().resume();
        settings.stop().destroy();
        // With products loaded, remove-ads starts the plans screen directly.
        main.findViewById(R.id.button_removeAd).performClick();
        Intent plans = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        home.pause().stop();

        // The plans screen is built from the same intent home started, products included.
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, plans).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleView);
        settle(() -> false);
        // One row per offer, monthly then yearly, each with price, "/" plus period, and the
        // auto-renew text.
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), "US$1.99", "/" + app.getString(R.string.month));
        assertRow(list.getChildAt(1), "US$14.99", "/" + app.getString(R.string.year));
        // The active-plan label stays hidden while the user is not pro.
        assertEquals(View.GONE, screen.findViewById(R.id.labelVipType).getVisibility());

        View subscribe = screen.findViewById(R.id.btSubscription);
        // Subscribing with no row selected only toasts a request to pick a plan.
        subscribe.performClick();
        assertEquals(app.getString(R.string.select_plan), ShadowToast.getTextOfLatestToast());

        // The stand-in answers unpaid: the flow ends cancelled and nothing changes.
        list.getChildAt(0).performClick();
        settle(() -> false);
        subscribe.performClick();
        settle(() -> false);
        assertFalse(AdUtility.isPro(screen));
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());

        PlayStore.answerPurchase(true);
        // Taken before the purchase so the expiry window below has a lower bound.
        long before = System.currentTimeMillis();
        subscribe.performClick();
        // Runs until the screen finishes or 40 rounds pass.
        settle(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(AdUtility.isPro(screen));
        // The monthly offer stores its period as "P1M".
        assertEquals("P1M", PreferenceUtility.getString(app, ContractIap.kSubscriptionPeriod, ""));
        long expiry = PreferenceUtility.getLong(app, ContractIap.kSubscriptionExpireTime, 0);
        // Expiry must fall 28 to 32 days after purchase; a month from before, e.g. before + 30 *
        // DAY, lands inside, which allows for month length without fixing a date.
        assertTrue(expiry >= before + 28 * DAY && expiry <= before + 32 * DAY);
        List<Purchase> owned = new ArrayList<>();
        // Queries owned subscriptions through the shared manager and settles until the listener
        // has filled the list.
        BillHelper.queryPurchase(new BillListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                owned.addAll(purchases);
            }
        }, BillingClient.ProductType.SUBS);
        settle(() -> !owned.isEmpty());
        assertEquals(1, owned.size());
        // A single purchase, already acknowledged by the flow.
        assertTrue(owned.get(0).isAcknowledged());

        // Resuming home rereads the pro state and hides both the ad view and the remove-ads
        // button.
        home.restart().start().resume();
        settle(() -> false);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.button_removeAd).getVisibility());

        // A new plans screen now shows the active plan as label, colon, month text, then " VIP".
        SubscriptionActivity again = Robolectric.buildActivity(SubscriptionActivity.class, plans).setup().get();
        TextView vipType = again.findViewById(R.id.labelVipType);
        assertEquals(View.VISIBLE, vipType.getVisibility());
        assertEquals(app.getString(R.string.active_plan) + ":" + app.getString(R.string.month) + " VIP",
                vipType.getText().toString());
    }

    @Test
    public void changeSubscriptionInSettingsOpensPlans() {
        // Change subscription connects and loads products from settings; the started intent
        // carries both offers.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        settings.findViewById(R.id.changeSubscriptionItem).performClick();
        settle(() -> false);
        Intent plans = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(2, plans.getParcelableArrayListExtra("kProductDetailsList").size());
        // Destroying the only screen that uses the manager ends its connection.
        controller.pause().stop().destroy();
        assertFalse(BillManager.getInstance().isReady());
    }

    @Test
    public void removeAdsBeforeProductsToastsAndAfterLostConnectionAsksRestart() {
        // Only created, not started: products are not loaded yet, so remove-ads toasts not-ready
        // and starts nothing.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = home.get();
        main.findViewById(R.id.button_removeAd).performClick();
        assertEquals(app.getString(R.string.system_not_ready), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Starting and resuming loads products; then PlayStore drops the connection.
        home.start().resume().visible();
        settle(() -> false);
        PlayStore.loseConnection(true);
        settle(() -> false);
        // With the connection lost, remove-ads asks to restart, and confirming finishes home.
        main.findViewById(R.id.button_removeAd).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.restart_message), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Checks one plan row's price, period and auto-renew texts.
     */
    private static void assertRow(View row, String price, String period) {
        assertEquals(price, ((TextView) row.findViewById(R.id.labelPrice)).getText().toString());
        assertEquals(period, ((TextView) row.findViewById(R.id.labelPeriod)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auto_renew),
                ((TextView) row.findViewById(R.id.labelAutoRenew)).getText().toString());
    }

    /** Runs posted billing callbacks and IO coroutines for a bounded while, or until done. */
    private static void settle(BooleanSupplier done) {
        // Up to 40 rounds of idling the main looper then sleeping 5 ms real time, about 200 ms at
        // most; it returns as soon as done is true after an idle. An interrupt during the sleep is
        // rethrown unchecked.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
