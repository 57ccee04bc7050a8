/*
 * Shows the subscription plans passed in through the intent, lets the user pick one and buys it
 * through Google Play Billing. The plans arrive as SubscriptionViewModel objects and are shown by
 * SubscriptionAdapter. The adapter's selected row picks both the offer token and the billing
 * period. The period is kept in the BillManager singleton before the pay panel opens and is read
 * back once the purchase is acknowledged, when the expiry date is stored and the screen closes.
 */
package com.caldazo.umediakeeper.views.subscriptionViews

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.caldazo.pinnedheaderrecyclerview.OnItemClickListener
import com.caldazo.umediakeeper.R
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillHelper
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillListener
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager
import com.caldazo.umediakeeper.databinding.ActivitySubscriptionBinding
import com.caldazo.umediakeeper.viewModel.SubscriptionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionActivity : AppCompatActivity(), OnItemClickListener {

    private lateinit var binding: ActivitySubscriptionBinding
    private lateinit var mAdapter: SubscriptionAdapter
    private lateinit var mProductViewModels: List<SubscriptionViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription)
        // The list is required: the !! throws if the starting intent has no extra under this key.
        mProductViewModels = intent.getParcelableArrayListExtra<SubscriptionViewModel>("kProductDetailsList")!!
        mAdapter = SubscriptionAdapter(mProductViewModels)
        mAdapter.setOnItemClickListener(this@SubscriptionActivity)
        binding.recycleView.adapter = mAdapter
        initUI(binding)
    }

    private fun initUI(binding: ActivitySubscriptionBinding) {
        binding.btClose.setOnClickListener {
            this@SubscriptionActivity.finish()
        }

        // Show the active plan only while a subscription expiry date is stored
        val vipType = BillHelper.getVipType(this, resources)
        // An empty expiry string means no subscription was recorded, and the !! makes a null
        // result throw.
        val expireDate = BillHelper.getExpireDate(this)!!
        if (expireDate.isNotEmpty()) {
            binding.labelVipType.visibility = View.VISIBLE
            binding.labelVipType.text = resources.getString(R.string.active_plan) + ":" + vipType
        } else {
            binding.labelVipType.visibility = View.GONE
        }

        binding.btSubscription.setOnClickListener {
            // A negative position means no row is picked yet, so the user gets a prompt instead of
            // a purchase.
            if (mAdapter.currentSelectedPosition < 0) {
                Toast.makeText(this, R.string.select_plan, Toast.LENGTH_SHORT).show()
            } else {
                // Only the first loaded product is used. The row index selects among its
                // subscription offers and also among mProductViewModels, so both lists must be in
                // the same order: picking row 1 takes offers[1]'s token and
                // mProductViewModels[1].period.
                val productDetails = BillManager.getInstance().products[0] as ProductDetails
                var offerToken: String? = null
                val offers = productDetails.subscriptionOfferDetails
                if (offers != null) {
                    val selectedOffer = offers[mAdapter.currentSelectedPosition]
                    if (selectedOffer != null) {
                        offerToken = selectedOffer.offerToken
                    }
                }
                // This is stored on the singleton because the acknowledge callback in
                // handlePurchase reads it later to compute the expiry date.
                BillManager.getInstance().selectPeriod = mProductViewModels[mAdapter.currentSelectedPosition].period
                BillHelper.openPayPanel(object: BillListener {
                    override fun onPurchasesUpdated(result: BillingResult?, purchases: MutableList<Purchase>?) {
                        super.onPurchasesUpdated(result, purchases)
                        // Only a successful update with a purchase list goes on, and only its
                        // first purchase is handled; lifecycleScope cancels the work if the
                        // activity is destroyed.
                        if (result != null && result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                            lifecycleScope.launch {
                                handlePurchase(purchases[0])
                            }
                        }
                    }
                }, this, productDetails, offerToken)
            }
        }
    }

    /**
     * Rebinding every row leaves only the row at currentSelectedPosition with a checked radio
     * button.
     */
    override fun onItemClick(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Grants pro status at once for a purchased state, then acknowledges the purchase if needed;
     * other states, such as pending, are ignored. An already acknowledged purchase only sets the
     * pro flag, with no expiry update or close.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            AdUtility.setIsPro(this, true)
            if (!purchase.isAcknowledged) {
                val billingClient = BillManager.getInstance().billClient
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams.build(),
                        object : AcknowledgePurchaseResponseListener {
                        override fun onAcknowledgePurchaseResponse(result: BillingResult) {
                            // Only a confirmed acknowledgement stores the expiry (purchase time
                            // plus the period chosen before the pay panel opened) and closes the
                            // screen; a failed one leaves the screen open.
                            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                val period = BillManager.getInstance().selectPeriod
                                BillHelper.updateExpireDate(this@SubscriptionActivity,
                                    purchase.purchaseTime, period)
                                this@SubscriptionActivity.finish()
                            }
                        }
                    })
                }
            }
        }
    }
}
