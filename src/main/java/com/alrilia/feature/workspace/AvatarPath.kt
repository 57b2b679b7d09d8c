/*
 * Holds two image paths for an avatar that Moshi can read from JSON and that Android can pass
 * between components as a Parcelable. Equality, hashing and the text form all depend on both
 * paths. The parcel form writes fullPath and then scaledPath, and createFromParcel reads them back
 * in that same order.
 */
package com.alrilia.feature.workspace

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AvatarPath(val fullPath: String, val scaledPath: String) : Parcelable {

    /** The picture shown at list sizes. */
    val url: String get() = scaledPath
    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvatarPath) return false

        if (fullPath != other.fullPath) return false
        if (scaledPath != other.scaledPath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fullPath.hashCode()
        result = 31 * result + scaledPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "AvatarPath(fullPath=$fullPath, scaledPath=$scaledPath)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullPath)
        parcel.writeString(scaledPath)
    }

    companion object CREATOR : Parcelable.Creator<AvatarPath> {
        /**
         * Reads the strings in write order; a null string in either slot throws
         * NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel): AvatarPath =
            AvatarPath(fullPath = parcel.readString()!!, scaledPath = parcel.readString()!!)
        override fun newArray(size: Int): Array<AvatarPath?> = arrayOfNulls(size)
    }
}
