/*
 * Describes a screen to return to as a Parcelable, so it can travel in a Bundle or Intent. The
 * browser destination holds a channel id, an optional section id and a saved scroll state. Its
 * fields are written to a Parcel in a fixed order, and its Creator reads them back in that same
 * order. Equality and hashing cover all three fields.
 */
package com.alrilia.feature.channel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
interface FromDestination : Parcelable {

    class ChannelBrowserDestination(
        val channelId: String,
        val sectionId: String?,
        val scrollSavedState: Parcelable?
    ) : FromDestination {

        override fun describeContents() = 0

        /**
         * The order channelId, sectionId, scrollSavedState must match the reads in
         * createFromParcel, or fields would be read into the wrong slots.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(channelId)
            out.writeString(sectionId)
            out.writeParcelable(scrollSavedState, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelBrowserDestination) return false
            if (channelId != other.channelId) return false
            if (sectionId != other.sectionId) return false
            if (scrollSavedState != other.scrollSavedState) return false
            return true
        }

        override fun hashCode(): Int {
            var result = channelId.hashCode()
            // A null sectionId or scrollSavedState contributes 0 here.
            result = 31 * result + sectionId.hashCode()
            result = 31 * result + scrollSavedState.hashCode()
            return result
        }

        override fun toString(): String {
            return "ChannelBrowser(channelId=$channelId, sectionId=$sectionId, " +
                "scrollSavedState=$scrollSavedState)"
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChannelBrowserDestination> =
                ChannelBrowserDestinationCreator()
        }

        class ChannelBrowserDestinationCreator :
            Parcelable.Creator<ChannelBrowserDestination> {

            override fun createFromParcel(parcel: Parcel) = ChannelBrowserDestination(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(ChannelBrowserDestination::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<ChannelBrowserDestination>(size)
        }
    }
}
