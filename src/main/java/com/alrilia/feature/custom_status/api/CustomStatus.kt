/*
 * Holds a custom status as read from JSON and lets it travel between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order: code, expiration,
 * expiresAt, status.
 */
package com.alrilia.feature.custom_status.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomStatus(
    val code: String,
    val expiration: String,
    val expiresAt: Long,
    val status: String
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(expiration)
        parcel.writeLong(expiresAt)
        parcel.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<CustomStatus> {
        override fun createFromParcel(parcel: Parcel): CustomStatus {
            // The !! cannot fail for parcels built by writeToParcel, since every string written
            // comes from a non-null property.
            val code = parcel.readString()!!
            val expiration = parcel.readString()!!
            val expiresAt = parcel.readLong()
            val status = parcel.readString()!!
            return CustomStatus(
                expiresAt = expiresAt,
                code = code,
                expiration = expiration,
                status = status
            )
        }

        override fun newArray(size: Int): Array<CustomStatus?> {
            return arrayOfNulls(size)
        }
    }
}
