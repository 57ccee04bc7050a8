/*
 * Callback interface for billing results; every method has an empty default, so implementers
 * override only the events they need.
 */
package com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillListener {

	default void onReceiveProductDetails(List<ProductDetails> productDetails) {
		// default implementation ignored
	}

	/**
	 * The purchases list may be null, because BillManager forwards the client's nullable list
	 * unchanged.
	 */
	default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// default implementation ignored
	}

	default void onSuccessConsume(String token){}
}
