// Stand-in for the Play billing client (com.android.billingclient.api; no store here): a
// purchase the store holds: its token, products, time, state and whether it was acknowledged.
// The stand-in makes one only when a test has switched it to answer purchases (see BillingClient).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String mProductId;
    private final String mPurchaseToken;
    private final long mPurchaseTime;
    private final boolean mAcknowledged;

    Purchase(String productId, String purchaseToken, long purchaseTime, boolean acknowledged) {
        mProductId = productId;
        mPurchaseToken = purchaseToken;
        mPurchaseTime = purchaseTime;
        mAcknowledged = acknowledged;
    }

    /** Only paid purchases are made here. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    /** Milliseconds since the epoch. */
    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    /** The same purchase, acknowledged. */
    Purchase withAcknowledged() {
        return new Purchase(mProductId, mPurchaseToken, mPurchaseTime, true);
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}
