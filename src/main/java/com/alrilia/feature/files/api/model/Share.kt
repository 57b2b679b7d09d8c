/*
 * Holds who shared, the message and channel, and the time as text and as milliseconds; it is
 * readable from JSON through Moshi and passable as a Parcelable through a hand-written CREATOR.
 */
package com.alrilia.feature.files.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Share(
    val sharedBy: String,
    val messageId: String,
    val channelId: String,
    val sharedAt: String,
    val sharedAtMilli: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the reads in createFromParcel, or values land in the wrong
     * properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sharedBy)
        out.writeString(messageId)
        out.writeString(channelId)
        out.writeString(sharedAt)
        out.writeLong(sharedAtMilli)
    }

    public class ShareCreator : Parcelable.Creator<Share> {
        /**
         * The !! throws if a string was written as null; the five fields are read in the order
         * they were written.
         */
        override fun createFromParcel(parcel: Parcel): Share = Share(
            sharedBy = parcel.readString()!!,
            messageId = parcel.readString()!!,
            channelId = parcel.readString()!!,
            sharedAt = parcel.readString()!!,
            sharedAtMilli = parcel.readLong()
        )

        override fun newArray(size: Int): Array<Share?> = arrayOfNulls(size)
    }

    public companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        public final val CREATOR: Parcelable.Creator<Share> = ShareCreator()
    }
}
