/*
 * Checks BillHelper's subscription bookkeeping through what it leaves in PreferenceUtility.
 * updateExpireDate stores an expiry under ContractIap.kSubscriptionExpireTime and the period
 * string under kSubscriptionPeriod. restSubscriptionExpireDate resets that state so the next
 * purchase counts from the purchase time. Expected expiries are rebuilt with Calendar.add in the
 * default time zone, the same zone the GregorianCalendar constructor uses.
 */
package com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay;

import android.app.Activity;

import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.contract.ContractIap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/** The subscription expiry that a purchase stores: one period from the purchase, or on top of time left. */
@RunWith(RobolectricTestRunner.class)
public class BillHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // 31 Jan 2024 10:00 local time: month steps clamp to the month's last day.
    private final long purchase = new GregorianCalendar(2024, Calendar.JANUARY, 31, 10, 0).getTimeInMillis();

    @Test
    public void eachPeriodIsAddedToThePurchaseTime() {
        // Each row holds a period string, a Calendar field and an amount; a week is checked as
        // seven days of DAY_OF_MONTH. From 31 Jan 2024 10:00, P3M clamps to 30 Apr 2024 10:00, P6M
        // gives 31 Jul 2024, and P1Y gives 31 Jan 2025.
        for (Object[] step : new Object[][] {{"P1W", Calendar.DAY_OF_MONTH, 7},
                {"P3M", Calendar.MONTH, 3}, {"P6M", Calendar.MONTH, 6}, {"P1Y", Calendar.YEAR, 1}}) {
            // Resetting first keeps the previous row's expiry from serving as the base, which, as
            // the other test shows, would carry over.
            BillHelper.restSubscriptionExpireDate(activity);
            assertExpiry((String) step[0], purchase, (Integer) step[1], (Integer) step[2]);
        }
        // The loop's last stored period is P1Y, so getVipType must give the year string followed
        // by " VIP".
        assertEquals(activity.getString(R.string.year) + " VIP",
                BillHelper.getVipType(activity, activity.getResources()));

        BillHelper.restSubscriptionExpireDate(activity);
        // After a reset, getExpireDate yields the empty string.
        assertEquals("", BillHelper.getExpireDate(activity));
    }

    @Test
    public void timeStillLeftCarriesOver() {
        // Ten days is 864,000,000 ms, so the stored expiry is 10 Feb 2024 10:00, still after the
        // purchase time.
        long tenDaysLeft = purchase + 10L * 24 * 60 * 60 * 1000;
        PreferenceUtility.saveLong(activity, ContractIap.kSubscriptionExpireTime, tenDaysLeft);
        // With time left, one month is added to the stored expiry rather than to the purchase,
        // giving 10 Mar 2024 10:00.
        assertExpiry("P1M", tenDaysLeft, Calendar.MONTH, 1);
    }

    /**
     * updateExpireDate always gets the purchase time, while base is what the expected value starts
     * from. The period string is passed as the assertion message, so a failure names its row.
     */
    private void assertExpiry(String period, long base, int field, int amount) {
        BillHelper.updateExpireDate(activity, purchase, period);
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(base);
        expected.add(field, amount);
        assertEquals(period, expected.getTimeInMillis(),
                PreferenceUtility.getLong(activity, ContractIap.kSubscriptionExpireTime, 0));
        assertEquals(period, PreferenceUtility.getString(activity, ContractIap.kSubscriptionPeriod, ""));
    }
}
