package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Block(
    val type: String,
    val elements: List<RichTextSection>,
) : Parcelable {
    /** The buttons and menus of an "actions" block (none for rich text). */
    @Transient var actions: BlockActions? = null

    // The actions take part in equality, so a changed choice of a menu counts as a changed block.
    override fun equals(other: Any?) = other is Block && type == other.type && elements == other.elements && actions == other.actions

    override fun hashCode() = (type.hashCode() * 31 + elements.hashCode()) * 31 + actions.hashCode()

    override fun describeContents(): Int = 0

    /**
     * Writes the type, then a count and each section, then the actions. createFromParcel must read
     * them back in exactly this order, because a Parcel carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(elements.size)
        for (item in elements) dest.writeParcelable(item, flags)
        dest.writeParcelable(actions, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Block> = object : Parcelable.Creator<Block> {
            override fun createFromParcel(parcel: Parcel) = Block(parcel.readString()!!, run {
                // The count written first tells how many parcelables follow.
                val size = parcel.readInt()
                (0 until size).map { parcel.readParcelable<RichTextSection>(Block::class.java.classLoader) } as List<RichTextSection>
            }).also { it.actions = parcel.readParcelable(BlockActions::class.java.classLoader) }

            override fun newArray(size: Int) = arrayOfNulls<Block>(size)
        }
    }
}
