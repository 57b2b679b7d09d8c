package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Block(
    val type: String,
    val elements: List<RichTextSection>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the type, then a count and each section. createFromParcel must read them back in
     * exactly this order, because a Parcel carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(elements.size)
        for (item in elements) dest.writeParcelable(item, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Block> = object : Parcelable.Creator<Block> {
            override fun createFromParcel(parcel: Parcel) = Block(parcel.readString()!!, run {
                // The count written first tells how many parcelables follow.
                val size = parcel.readInt()
                (0 until size).map { parcel.readParcelable<RichTextSection>(Block::class.java.classLoader) } as List<RichTextSection>
            })

            override fun newArray(size: Int) = arrayOfNulls<Block>(size)
        }
    }
}
