// Stand-in for the Play billing client (com.android.billingclient.api; no store here): a
// product as the store describes it: name, description and, for a subscription, its offers with
// their pricing phases.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Holds a product's store description exactly as given at construction; unlike the billing
 * library's class, this stub has no public getProductId, getProductType or getTitle, and its
 * offers and pricing phases carry only an offer token, a formatted price, a billing period and a
 * recurrence mode.
 */
public class ProductDetails {
    final String mProductId;
    final String mProductType;
    private final String mName;
    private final String mDescription;
    private final List<SubscriptionOfferDetails> mSubscriptionOfferDetails;

    ProductDetails(String productId, String productType, String name, String description,
                   List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        mProductId = productId;
        mProductType = productType;
        mName = name;
        mDescription = description;
        mSubscriptionOfferDetails = subscriptionOfferDetails;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    /** The offers of a subscription; null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mSubscriptionOfferDetails;
    }

    /** Whether and how a pricing phase repeats. */
    public @interface RecurrenceMode {
        int INFINITE_RECURRING = 1;
        int FINITE_RECURRING = 2;
        int NON_RECURRING = 3;
    }

    public static class SubscriptionOfferDetails {
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        SubscriptionOfferDetails(String offerToken, List<PricingPhase> pricingPhaseList) {
            mOfferToken = offerToken;
            mPricingPhases = new PricingPhases(pricingPhaseList);
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> mPricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            mPricingPhaseList = Collections.unmodifiableList(pricingPhaseList);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mPricingPhaseList;
        }
    }

    public static class PricingPhase {
        private final String mFormattedPrice;
        private final String mBillingPeriod;
        private final int mRecurrenceMode;

        PricingPhase(String formattedPrice, String billingPeriod, int recurrenceMode) {
            mFormattedPrice = formattedPrice;
            mBillingPeriod = billingPeriod;
            mRecurrenceMode = recurrenceMode;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }

        /** An ISO 8601 period, e.g. "P1M" or "P1Y". */
        public String getBillingPeriod() {
            return mBillingPeriod;
        }

        public int getRecurrenceMode() {
            return mRecurrenceMode;
        }
    }
}
