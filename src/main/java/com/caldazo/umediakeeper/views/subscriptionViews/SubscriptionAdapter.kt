/*
 * Binds each SubscriptionViewModel to a row showing its title, description, price, localized
 * billing period and renewal type. The row matching the inherited currentSelectedPosition gets a
 * checked radio button.
 */
package com.caldazo.umediakeeper.views.subscriptionViews

import android.content.res.Resources
import android.view.ViewGroup
import com.caldazo.pinnedheaderrecyclerview.PinnedHeaderAdapter
import com.caldazo.umediakeeper.R
import com.caldazo.umediakeeper.viewModel.SubscriptionViewModel

class SubscriptionAdapter(var mSubscriptionItemViewModels: List<SubscriptionViewModel>) : PinnedHeaderAdapter<SubscriptionItemViewHolder>() {
    /**
     * This is set from the parent in onCreateViewHolder, which RecyclerView calls before any bind,
     * so it is ready for onBindViewHolder and formatPeriod.
     */
    lateinit var mResource: Resources

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionItemViewHolder {
        mResource = parent.resources
        return SubscriptionItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SubscriptionItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewModel = mSubscriptionItemViewModels[position]
        holder.binding.labelTitle.text = viewModel.name
        holder.binding.labelDescription.text = viewModel.description
        holder.binding.labelPrice.text = viewModel.price
        // For a period of "P1M" this label reads "/" followed by the month string.
        holder.binding.labelPeriod.text =  "/" + formatPeriod(viewModel.period)
        holder.binding.radioButton.isChecked = position == currentSelectedPosition
        if (viewModel.isAutoRenew) {
            holder.binding.labelAutoRenew.text = mResource.getText(R.string.auto_renew)
        } else {
            holder.binding.labelAutoRenew.text = mResource.getText(R.string.one_time_sub)
        }
    }

    /**
     * Maps the ISO 8601 duration codes for one month, week and year to resource strings; any other
     * code, such as "P3M", throws and so fails that row's bind.
     */
    private fun formatPeriod(period: String): String {
        return when (period) {
            "P1M" -> mResource.getString(R.string.month)
            "P1W" -> mResource.getString(R.string.week)
            "P1Y" -> mResource.getString(R.string.year)
            else -> throw ClassCastException("Unknown period $period")
        }
    }

    override fun getItemCount(): Int {
        return mSubscriptionItemViewModels.size
    }

}
