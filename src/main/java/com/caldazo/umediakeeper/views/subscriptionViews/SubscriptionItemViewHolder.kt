/*
 * Wraps an inflated item_subscription binding in a RecyclerView view holder, so an adapter reaches
 * the row's views through binding.
 */
package com.caldazo.umediakeeper.views.subscriptionViews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caldazo.umediakeeper.databinding.ItemSubscriptionBinding

/**
 * Holds one plan row of the subscription list.
 */
class SubscriptionItemViewHolder(val binding: ItemSubscriptionBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SubscriptionItemViewHolder {
            // Passing false for attachToRoot leaves attaching the row to the RecyclerView; parent
            // only supplies its layout params.
            val binding = ItemSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SubscriptionItemViewHolder(binding)
        }
    }
}
