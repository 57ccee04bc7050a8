// Stand-in for the Play billing client (com.android.billingclient.api; no store here): what
// a billing flow buys: the product and offer, and for a plan change the purchase it replaces.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    final List<ProductDetailsParams> mProductDetailsParamsList;
    final SubscriptionUpdateParams mSubscriptionUpdateParams;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList,
                              SubscriptionUpdateParams subscriptionUpdateParams) {
        mProductDetailsParamsList = productDetailsParamsList;
        mSubscriptionUpdateParams = subscriptionUpdateParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> mProductDetailsParamsList = new ArrayList<>();
        private SubscriptionUpdateParams mSubscriptionUpdateParams;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            mProductDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams subscriptionUpdateParams) {
            mSubscriptionUpdateParams = subscriptionUpdateParams;
            return this;
        }

        /** Only tells the store the price was personalized; the stand-in does not use it. */
        public Builder setIsOfferPersonalized(boolean isOfferPersonalized) {
            return this;
        }

        /**
         * No check is made here, so an empty list reaches launchBillingFlow and gets
         * DEVELOPER_ERROR; the library's build throws IllegalArgumentException when no product
         * details are given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(mProductDetailsParamsList, mSubscriptionUpdateParams);
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails mProductDetails;
        final String mOfferToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            mProductDetails = productDetails;
            mOfferToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails mProductDetails;
            private String mOfferToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                mProductDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                mOfferToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(mProductDetails, mOfferToken);
            }
        }
    }

    public static class SubscriptionUpdateParams {
        final String mOldPurchaseToken;
        /**
         * The mode is kept but never read: a test purchase drops the old plan at once whatever the
         * mode, while the library's DEFERRED mode keeps the old plan until it renews.
         */
        final int mReplacementMode;

        private SubscriptionUpdateParams(String oldPurchaseToken, int replacementMode) {
            mOldPurchaseToken = oldPurchaseToken;
            mReplacementMode = replacementMode;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String mOldPurchaseToken;
            private int mReplacementMode;

            public Builder setOldPurchaseToken(String oldPurchaseToken) {
                mOldPurchaseToken = oldPurchaseToken;
                return this;
            }

            public Builder setSubscriptionReplacementMode(int replacementMode) {
                mReplacementMode = replacementMode;
                return this;
            }

            public SubscriptionUpdateParams build() {
                return new SubscriptionUpdateParams(mOldPurchaseToken, mReplacementMode);
            }
        }

        /** How a plan change replaces the old plan. */
        public @interface ReplacementMode {
            int CHARGE_FULL_PRICE = 5;
        }
    }
}
