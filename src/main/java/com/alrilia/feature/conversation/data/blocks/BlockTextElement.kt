/*
 * Holds a typed text value with an optional emoji flag, built from JSON by Moshi and parcelled by
 * hand so that the creator reads the fields in the order they were written.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockTextElement(
    val type: String,
    val text: String,
    val emoji: Boolean? = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(text)
        // Null is written as 0; otherwise a presence marker followed by the value
        dest.writeInt(
            emoji?.let {
                // This inner write runs while the outer writeInt argument is still being
                // evaluated, so marker 1 lands before the flag. True becomes 1,1, false becomes
                // 1,0 and null becomes a lone 0.
                dest.writeInt(1)
                if (it) 1 else 0
            } ?: 0
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockTextElement> = BlockTextElementCreator()
    }
}

class BlockTextElementCreator : Parcelable.Creator<BlockTextElement> {
    /**
     * The !! on type and text relies on the parcel coming from writeToParcel, which always writes
     * both. The emoji flag is read only after a non-zero marker.
     */
    override fun createFromParcel(parcel: Parcel) = BlockTextElement(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<BlockTextElement?> {
        return arrayOfNulls(size)
    }
}
