/*
 * Carries the full and scaled paths of a profile image, and can be sent through Android Parcels as
 * well as converted by Moshi.
 */
package com.alrilia.feature.workspace

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileImage(
    val fullPath: String,
    val scaledPath: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Write order must match the read order in ProfileImageCreator, which reads fullPath first, or
     * the two paths swap.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fullPath)
        out.writeString(scaledPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileImage> = ProfileImageCreator()
    }

}

internal class ProfileImageCreator : Parcelable.Creator<ProfileImage> {
    override fun createFromParcel(parcel: Parcel) =
        ProfileImage(parcel.readString()!!, parcel.readString()!!)
    override fun newArray(size: Int): Array<ProfileImage?> = arrayOfNulls(size)
}
