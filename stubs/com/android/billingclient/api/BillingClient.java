// Stand-in for the Play billing client (com.android.billingclient.api; no store here). It
// connects, offers one subscription, "umediakeeper_vip", with a monthly (P1M) and a yearly (P1Y)
// offer, and answers unpaid: no purchases, and every billing flow ends USER_CANCELED without
// charging. Callbacks come on the main thread, as the real client's do.
//
// Two package-private switches, set only by test code under src/test (this stand-in never sets
// them): sAnswerPurchase makes a billing flow buy the chosen product, and sConnectionLost makes
// the service drop its clients.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    /**
     * Only five response codes are declared, with the library's values; others, such as ERROR (6)
     * and ITEM_ALREADY_OWNED (7), are not defined in this stub.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<ProductDetails> sCatalogue = Collections.singletonList(
            new ProductDetails("umediakeeper_vip", ProductType.SUBS, "VIP", "No ads",
                    Arrays.asList(
                            new ProductDetails.SubscriptionOfferDetails("vip-monthly-offer",
                                    Collections.singletonList(new ProductDetails.PricingPhase(
                                            "US$1.99", "P1M", ProductDetails.RecurrenceMode.INFINITE_RECURRING))),
                            new ProductDetails.SubscriptionOfferDetails("vip-yearly-offer",
                                    Collections.singletonList(new ProductDetails.PricingPhase(
                                            "US$14.99", "P1Y", ProductDetails.RecurrenceMode.INFINITE_RECURRING))))));

    // Store state shared by all clients; guarded by BillingClient.class.
    static boolean sAnswerPurchase = false;
    static boolean sConnectionLost = false;
    static final List<Purchase> sOwnedPurchases = new ArrayList<>();
    static final List<BillingClient> sConnectedClients = new ArrayList<>();

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 1;
    private static final int CLOSED = 2;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mPurchasesUpdatedListener;
    private volatile int mState = DISCONNECTED;
    private BillingClientStateListener mStateListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        mPurchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored in this stub; the library's client binds to the store service through
     * it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /** Pending purchases are never made here; accepted for the caller's sake. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * build accepts a missing listener, and launchBillingFlow then reports the outcome to no
         * one; the library's build throws IllegalArgumentException when no purchases listener was
         * set.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public boolean isReady() {
        return mState == CONNECTED;
    }

    public void startConnection(final BillingClientStateListener listener) {
        if (mState == CLOSED) {
            post(() -> listener.onBillingSetupFinished(
                    new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed")));
            return;
        }
        mStateListener = listener;
        post(() -> {
            boolean connected;
            synchronized (BillingClient.class) {
                if (mState == CLOSED) {
                    return;
                }
                connected = !sConnectionLost;
                mState = connected ? CONNECTED : DISCONNECTED;
                sConnectedClients.remove(this);
                if (connected) {
                    sConnectedClients.add(this);
                }
            }
            if (connected) {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            } else {
                listener.onBillingServiceDisconnected();
            }
        });
    }

    public void endConnection() {
        synchronized (BillingClient.class) {
            mState = CLOSED;
            sConnectedClients.remove(this);
        }
    }

    void loseConnection() {
        mState = DISCONNECTED;
        sConnectedClients.remove(this);
        final BillingClientStateListener listener = mStateListener;
        if (listener != null) {
            post(listener::onBillingServiceDisconnected);
        }
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.mProductList) {
            for (ProductDetails details : sCatalogue) {
                if (details.mProductId.equals(product.mProductId)
                        && details.mProductType.equals(product.mProductType)) {
                    found.add(details);
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        final List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : sOwnedPurchases) {
                ProductDetails details = findProduct(purchase.getProducts().get(0));
                if (details != null && details.mProductType.equals(params.mProductType)) {
                    found.add(purchase);
                }
            }
        }
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /**
     * Returns OK once the flow is launched; how it ended comes later to the PurchasesUpdatedListener:
     * USER_CANCELED with no purchases, or (only when a test switched it on) OK with the purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        if (params.mProductDetailsParamsList.isEmpty()) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product given");
        }
        BillingFlowParams.ProductDetailsParams productParams = params.mProductDetailsParamsList.get(0);
        ProductDetails details = productParams.mProductDetails;
        if (details == null || findProduct(details.mProductId) == null || !hasOffer(details, productParams.mOfferToken)) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Unknown product or offer");
        }
        final BillingResult result;
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            if (sAnswerPurchase) {
                if (params.mSubscriptionUpdateParams != null) {
                    String oldToken = params.mSubscriptionUpdateParams.mOldPurchaseToken;
                    sOwnedPurchases.removeIf(owned -> owned.getPurchaseToken().equals(oldToken));
                }
                Purchase purchase = new Purchase(details.mProductId, UUID.randomUUID().toString(),
                        System.currentTimeMillis(), false);
                sOwnedPurchases.add(purchase);
                result = new BillingResult(BillingResponseCode.OK, "");
                purchases = new ArrayList<>(Collections.singletonList(purchase));
            } else {
                result = new BillingResult(BillingResponseCode.USER_CANCELED, "The user canceled");
                purchases = null;
            }
        }
        if (mPurchasesUpdatedListener != null) {
            post(() -> mPurchasesUpdatedListener.onPurchasesUpdated(result, purchases));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found");
        synchronized (BillingClient.class) {
            for (int i = 0; i < sOwnedPurchases.size(); i++) {
                Purchase owned = sOwnedPurchases.get(i);
                if (owned.getPurchaseToken().equals(params.mPurchaseToken)) {
                    sOwnedPurchases.set(i, owned.withAcknowledged());
                    result = new BillingResult(BillingResponseCode.OK, "");
                    break;
                }
            }
        }
        final BillingResult answer = result;
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    private static ProductDetails findProduct(String productId) {
        for (ProductDetails details : sCatalogue) {
            if (details.mProductId.equals(productId)) {
                return details;
            }
        }
        return null;
    }

    private static boolean hasOffer(ProductDetails details, String offerToken) {
        if (details.getSubscriptionOfferDetails() == null) {
            return true;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
            if (offer.getOfferToken().equals(offerToken)) {
                return true;
            }
        }
        return false;
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
