/*
 * Turns Google Play Billing product details into a flat list of view models, one per subscription
 * offer. Each product's offers are walked in order. The first pricing phase of each offer supplies
 * the price, billing period and auto-renew flag, while name and description are copied from the
 * product.
 */
package com.caldazo.umediakeeper.providers

import com.android.billingclient.api.ProductDetails
import com.caldazo.umediakeeper.viewModel.SubscriptionViewModel

object SubscriptionViewModelProvider {

    fun getViewModel(productDetailsList: List<ProductDetails>): MutableList<SubscriptionViewModel> {
        val subscriptionViewModelList = mutableListOf<SubscriptionViewModel>()
        for (productDetails in productDetailsList) {
            // Products whose offer list is null add no entries, so the result can be shorter than
            // the input, or empty.
            productDetails.subscriptionOfferDetails?.forEach { offerDetails ->
                val viewModel = SubscriptionViewModel()
                //set price and period
                offerDetails
                    .pricingPhases
                    .pricingPhaseList
                    .first()
                    .let { pricingPhase ->
                        viewModel.price = pricingPhase.formattedPrice
                        viewModel.period = pricingPhase.billingPeriod
                        viewModel.name = productDetails.name
                        viewModel.description = productDetails.description
                        // Any recurrence mode other than NON_RECURRING, whether finite or
                        // infinite, counts as auto-renewing.
                        viewModel.isAutoRenew =
                            pricingPhase.recurrenceMode != ProductDetails.RecurrenceMode.NON_RECURRING
                    }
                subscriptionViewModelList.add(viewModel)
            }
        }
        return subscriptionViewModelList
    }
}
