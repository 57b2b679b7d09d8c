/*
 * Models a rich-text actions block, which holds an optional id and a list of typed child blocks.
 * Moshi builds its JSON adapter through the generated adapter, and Android can parcel it.
 * writeToParcel writes the id, then the element count, then each element. The nested creator reads
 * the fields back in that same order, so the two must always change together.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.richtext.BlockType
import app.richtext.TypedBlock
import app.richtext.BlockBase

@JsonClass(generateAdapter = true)
class BlockActions(
    val blockId: String?,
    val elements: List<TypedBlock>,
) : BlockBase() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockActions> = BlockActionsCreator()
    }

    init {
        // Reads the actions block type; the superclass constructor takes no type.
        BlockType.ACTIONS.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockActions) return false
        if (blockId != other.blockId) return false
        if (elements != other.elements) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0, so for a null id the hash is 31 * 0 + elements.hashCode(),
        // which equals the list's own hash.
        var result = blockId?.hashCode() ?: 0
        result = 31 * result + elements.hashCode()
        return result
    }

    override fun toString(): String = "BlockActions(blockId=$blockId, elements=$elements)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(blockId)
        // The count is written first so the creator knows how many elements to read back, and an
        // empty list writes only 0.
        dest.writeInt(elements.size)
        elements.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    class BlockActionsCreator : Parcelable.Creator<BlockActions> {
        override fun createFromParcel(parcel: Parcel): BlockActions = BlockActions(
            parcel.readString(),
            run {
                val size = parcel.readInt()
                val list = ArrayList<TypedBlock?>(size)
                repeat(size) {
                    // Uses this class's class loader to resolve the concrete parcelable class of
                    // each child element.
                    list.add(parcel.readParcelable(BlockActions::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                list as List<TypedBlock>
            }
        )

        override fun newArray(size: Int): Array<BlockActions?> = arrayOfNulls(size)
    }
}
