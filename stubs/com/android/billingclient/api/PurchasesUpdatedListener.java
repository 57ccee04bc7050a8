// Stand-in for the Play billing client (com.android.billingclient.api; no store here): told
// how a billing flow ended: OK with the new purchases, or another code with none (null).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
