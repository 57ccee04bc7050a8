/*
 * Holds one shared BillingClient plus the state the billing helpers exchange: the current
 * listener, cached product details, a selected period and an optional old purchase token.
 * startConnection must run before any BillHelper call that uses the client. It builds the client
 * once and routes each purchase update to whichever listener is current at that moment.
 * endConnection drops the client, so a later startConnection builds a fresh one.
 */
package com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay;

import android.content.Context;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class BillManager {
    private static BillManager shareInstance;

    // Optional. The oldPurchaseToken parameter is the token of the purchase.
    // Once the parameter is passed in the launchBillingFlow() call, the users
    // subscription plan is replaced with the new plan.
    // Required when upgrading and downgrading plans with Google Play Billing.
    private String mOldPurchaseToken = null;
    private BillingClient mBillingClient;
    private BillListener mBillListener;

    /**
     * Filled by BillHelper.queryProductsDetailAsync on a successful response; null until then.
     */
    private List<ProductDetails> mProductDetails = null;
    private String mSelectPeriod = null;

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static BillManager getInstance(){

        if(shareInstance == null){

            synchronized(BillManager.class) {
                if (shareInstance == null) {
                    shareInstance = new BillManager();
                }
            }
        }
        return shareInstance;
    }

    public boolean isReady(){
        if (mBillingClient != null){
            return mBillingClient.isReady();
        }else{
            return false;
        }
    }

    /**
     * Replaces the listener on every call, even when the client already exists. The client is
     * built only once, so it keeps the context from the first call after creation or after
     * endConnection. Connecting is skipped when the client is already ready.
     */
    public void startConnection(Context context, BillingClientStateListener stateListener, BillListener listener){
        mBillListener = listener;
        if(mBillingClient == null){

            // Reads mBillListener when each update arrives, not when the callback is built, so
            // setBillListener from openPayPanel redirects later purchase results.
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                    if(mBillListener != null){
                        mBillListener.onPurchasesUpdated(billingResult, purchases);
                    }
                }
            };

            mBillingClient = BillingClient.newBuilder(context)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();

        }

        if(!mBillingClient.isReady()){
            mBillingClient.startConnection(stateListener);
        }
    }

    /**
     * Clearing the field makes isReady false and getBillClient null until startConnection runs
     * again.
     */
    public void endConnection(){
        if(mBillingClient != null){
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public String getOldPurchaseToken() {
        return mOldPurchaseToken;
    }

    public void setOldPurchaseToken(String oldPurchaseToken) {
        this.mOldPurchaseToken = oldPurchaseToken;
    }

    public List<ProductDetails> getProducts() {
        return mProductDetails;
    }

    public void setProducts(List<ProductDetails> products) {
        this.mProductDetails = products;
    }

    public String getSelectPeriod() {
        return mSelectPeriod;
    }

    public void setSelectPeriod(String selectPeriod) {
        this.mSelectPeriod = selectPeriod;
    }

    public BillingClient getBillClient() {
        return mBillingClient;
    }

    public void setBillListener(BillListener billListener){
        mBillListener = billListener;
    }
}
