/*
 * Parcelable record of one call participant, read by the participant options dialog from its
 * navigation arguments.
 */
package com.alrilia.feature.calls.ui.group

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TalvoZoData(
    val id: String,
    val name: String?,
    val avatar: String?,
    val isPinned: Boolean,
    val isMuted: Boolean
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in the same order createFromParcel reads them. Booleans are written as 1
     * or 0, and any nonzero int reads back as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeInt(if (isPinned) 1 else 0)
        dest.writeInt(if (isMuted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TalvoZoData> {
        /**
         * The id is read with !!, so a parcel holding a null id throws here.
         */
        override fun createFromParcel(parcel: Parcel) = TalvoZoData(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )
        override fun newArray(size: Int) = arrayOfNulls<TalvoZoData>(size)
    }

}
