/*
 * Wraps Google Play Billing calls on the client held by the BillManager singleton and keeps a
 * local subscription record in preferences. Product detail queries cache their results in
 * BillManager and hand them to a BillListener. Launching the pay panel installs its listener on
 * BillManager, so purchase results reach it through the manager's purchase-update callback, and
 * purchase queries report to that same onPurchasesUpdated method. The date helpers turn a purchase
 * time and an ISO 8601 period code such as P1M into an expiry time stored under ContractIap keys,
 * which is later read back for display and the VIP label.
 */
package com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay;

import android.app.Activity;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.contract.ContractIap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillHelper {
    /**
     * Returns false and sends nothing when the client is missing or not connected. True only means
     * the request was handed to the client; the result arrives later in the callback. Every id is
     * queried with the same product type.
     */
    public static boolean queryProductsDetailAsync(final BillListener billListener, @BillingClient.ProductType String productType, final List<String> productIds) {
        final String TAG = "TagBillClient";
        if (!BillManager.getInstance().isReady()) {
            return false;
        }

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType).build());
        }


        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        BillingClient billClient = BillManager.getInstance().getBillClient();
        // On OK the details are cached in BillManager before the listener is told, so the listener
        // can read them back through getProducts. On any other code only a log line is written and
        // the listener is never called.
        billClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener(){
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK){
                            BillManager.getInstance().setProducts(productDetailsList);

                            if(billListener != null){
                                billListener.onReceiveProductDetails(productDetailsList);
                            }
                        }else{
                            Log.e(TAG, "code : " + billingResult.getResponseCode() +
                                    " message : " + billingResult.getDebugMessage());
                        }
                    }
                });

        return true;
    }

    /**
     * Starts checkout for one product and one offer token. It needs a client built by
     * BillManager.startConnection, because getBillClient is used here without a null check.
     */
    public static void openPayPanel(final BillListener listener, Activity activity, ProductDetails productDetails, String selectedOfferToken) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(productDetails)
                        // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(selectedOfferToken)
                        .build()
        );

        BillingFlowParams billingFlowParams;
        // A stored old token turns the purchase into a replacement of that subscription, charged
        // under the full-price replacement mode. Without a token a plain new purchase is launched.
        String oldPurchaseToken = BillManager.getInstance().getOldPurchaseToken();
        if(oldPurchaseToken != null){

            BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams =
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken)
                            .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                            .build();

            billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setSubscriptionUpdateParams(subscriptionUpdateParams)
                    .setIsOfferPersonalized(true)
                    .build();
        }else{
            // Build the billing params.
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setIsOfferPersonalized(true)
                    .build();
        }

        // Launch the billing flow.
        BillingClient billClient = BillManager.getInstance().getBillClient();
        BillingResult billingResult = billClient.launchBillingFlow(activity, billingFlowParams);
        // The listener becomes the manager's target only when the launch succeeds. If the launch
        // fails, the previous listener keeps receiving purchase updates.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            BillManager.getInstance().setBillListener(listener);
        }
    }

    /**
     * Does nothing when no client exists. Results go to onPurchasesUpdated, the same callback used
     * for live purchase updates, so the listener handles both the same way. A null listener drops
     * the result.
     */
    public static void queryPurchase(@Nullable final BillListener billListener, @BillingClient.ProductType String productType){
        final BillingClient billingClient = BillManager.getInstance().getBillClient();
        if(billingClient != null){

            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(productType)
                    .build();

            billingClient.queryPurchasesAsync(
                    queryPurchasesParams,
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(
                                @NonNull BillingResult billingResult, @NonNull List list) {
                            if(billListener != null){
                                billListener.onPurchasesUpdated(billingResult, list);
                            }


                        }
                    }
            );
        }
    }

    /**
     * Confirms a purchase by its token. The call is skipped without notice when there is no
     * client.
     */
    public static void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        billingResult.getResponseCode();
                    }
                };

        BillingClient billingClient = BillManager.getInstance().getBillClient();
        if(billingClient != null) {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }

    /**
     * Reads the first pricing phase of the first subscription offer. An empty offer list or phase
     * list makes get(0) throw, so callers must pass subscription details with at least one offer.
     */
    public static String getProductPrice(ProductDetails productDetails){
        return productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                .getPricingPhaseList().get(0).getFormattedPrice();
    }

    /**
     * Follows the same path as getProductPrice but returns the billing period code, for example
     * P1M for a monthly plan. This is the format that updateExpireDate and getVipType expect.
     */
    public static String getProductPeriod(ProductDetails productDetails){
        return productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                .getPricingPhaseList().get(0).getBillingPeriod();
    }

    /**
     * Builds a label from the stored period: P1M gives the month string plus " VIP" and P1Y gives
     * the year string plus " VIP". Any other period, or none, gives an empty string.
     */
    public static String getVipType(Activity activity, Resources res){
        String vipType = "";
        String subscriptionPeriod = PreferenceUtility.getString(activity, ContractIap.kSubscriptionPeriod, "");
        switch (subscriptionPeriod){
            case "P1M": //月
                vipType = res.getString(R.string.month) + " VIP";
                break;
            case "P1Y": //年
                vipType = res.getString(R.string.year) + " VIP";
                break;
        }
        return vipType;
    }

    /**
     * Starts from baseMillis + duration and adds one period by calendar field, with a week added
     * as 168 hours. Unknown codes add nothing, so the result is just the base date. Example: a
     * base of Jan 31 with P1M gives the last day of February, because Calendar clamps the day of
     * month.
     */
    private static Date getSubscriptionRenewingRawDate(long baseMillis, String subscriptionPeriod, long duration){
        Date baseDate = new Date(baseMillis + duration);
        Calendar cal = Calendar.getInstance();
        cal.setTime(baseDate);
        switch(subscriptionPeriod){
            case "P1W": //周
                cal.add(Calendar.HOUR, 24 * 7);
                break;
            case "P1M": //月
                cal.add(Calendar.MONTH, 1);
                break;
            case "P3M": //三个月
                cal.add(Calendar.MONTH, 3);
                break;
            case "P6M": //半年
                cal.add(Calendar.MONTH, 6);
                break;
            case "P1Y": //年
                cal.add(Calendar.YEAR, 1);
                break;
        }
        return cal.getTime();
    }

    /**
     * Gives the same date as the raw helper, written as a decimal string of epoch milliseconds.
     */
    private String getSubscriptionRenewingDate(long baseMillis, String subscriptionPeriod, long duration){
        Date rawDate = getSubscriptionRenewingRawDate(baseMillis, subscriptionPeriod, duration);
        return String.valueOf(rawDate.getTime());
    }

    /**
     * Formats the stored expiry as month/day/year plus time. A stored value of 0, or no value at
     * all, yields an empty string.
     */
    public static String getExpireDate(Activity activity){
        long preExpireTime = PreferenceUtility.getLong(activity, ContractIap.kSubscriptionExpireTime, 0);
        if(preExpireTime > 0){
            CharSequence date = DateFormat.format("MM/dd/yyyy hh:mm:ss", new Date(preExpireTime));
            return date.toString();
        }else{
            return "";

        }
    }

    /**
     * If the stored expiry is still after purchaseTime, the new period is stacked on top of it,
     * because purchaseTime + (expiry − purchaseTime) equals the old expiry. Otherwise the period
     * counts from purchaseTime. Example: an expiry 10 days after purchase with P1M gives purchase
     * + 10 days + 1 month, while an expiry already past gives purchase + 1 month.
     */
    public static void updateExpireDate(Activity activity, long purchaseTime, String subscriptionPeriod){
        long preExpireTime = PreferenceUtility.getLong(activity, ContractIap.kSubscriptionExpireTime, 0);
        long timeInterval = preExpireTime - purchaseTime;
        Date exprieDate;
        if(timeInterval > 0){
            exprieDate = getSubscriptionRenewingRawDate(purchaseTime, subscriptionPeriod, timeInterval);
        }else{
            exprieDate = getSubscriptionRenewingRawDate(purchaseTime, subscriptionPeriod, 0);
        }
        //save expire time
        PreferenceUtility.saveLong(activity, ContractIap.kSubscriptionExpireTime, exprieDate.getTime());
        //save period
        PreferenceUtility.saveString(activity, ContractIap.kSubscriptionPeriod, subscriptionPeriod);
    }

    /**
     * Writing 0 makes getExpireDate return an empty string. It also makes the next
     * updateExpireDate count from the purchase time, since any positive purchase time then gives a
     * negative interval.
     */
    public static void restSubscriptionExpireDate(Activity activity){
        PreferenceUtility.saveLong(activity, ContractIap.kSubscriptionExpireTime, 0);
    }
}
