/*
 * Holds the display fields for one subscription offer and lets Android pass it between components
 * as a Parcel. writeToParcel and createFromParcel must keep the same field order, with the Boolean
 * stored as an int.
 */
package com.caldazo.umediakeeper.viewModel

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionViewModel(
    var price: String = "0.00",
    var name: String = "",
    var description: String = "",
    var period: String = "",
    var isAutoRenew: Boolean = true
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(period)
        // The flag is written as 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (isAutoRenew) 1 else 0)
    }

    /**
     * Named CREATOR so the Android framework can find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionViewModel> {
        override fun createFromParcel(parcel: Parcel): SubscriptionViewModel {
            return SubscriptionViewModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SubscriptionViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
