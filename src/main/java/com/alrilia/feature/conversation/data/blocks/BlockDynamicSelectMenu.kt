/*
 * Represents a select-menu block whose options are fetched when the user types, built from JSON by
 * a generated Moshi adapter and parcelled by hand. writeToParcel sets the byte layout, and
 * BlockDynamicSelectMenuCreator reads it back in the same order. Each nullable field except the
 * strings and initialOption is preceded by an int presence marker, 1 for present and 0 for absent.
 */
package com.alrilia.feature.conversation.data.blocks

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.richtext.TypedBlock
import app.richtext.ActionElementType
import app.richtext.ParcelableMarker

@JsonClass(generateAdapter = true)
@Keep
data class BlockDynamicSelectMenu(
    val blockId: String?,
    val placeholder: BlockTextElement,
    val onAction: String? = null,
    @Json(name = "min_query_length") val minQueryLength: Int? = null,
    @Json(name = "initial_option") val initialOption: ParcelableMarker? = null,
    val confirm: Confirm? = null,
    val selectedOption: Option? = null
) : TypedBlock(ActionElementType.DYNAMIC_SELECT_MENU.value) {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format: blockId, placeholder, onAction, minQueryLength,
     * initialOption, confirm, selectedOption. Any added or reordered field must change
     * createFromParcel in the same way, or every later read lands on the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(blockId)
        placeholder.writeToParcel(dest, flags)
        dest.writeString(onAction)
        if (minQueryLength != null) {
            dest.writeInt(1)
            dest.writeInt(minQueryLength)
        } else {
            dest.writeInt(0)
        }
        // writeParcelable stores the concrete class of initialOption so the reader can rebuild it
        // without knowing its type, and it encodes null itself, so no marker is written.
        dest.writeParcelable(initialOption, flags)
        if (confirm != null) {
            dest.writeInt(1)
            confirm.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (selectedOption != null) {
            dest.writeInt(1)
            selectedOption.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockDynamicSelectMenu> = BlockDynamicSelectMenuCreator()
    }
}

class BlockDynamicSelectMenuCreator : Parcelable.Creator<BlockDynamicSelectMenu> {
    /**
     * Arguments are evaluated left to right, so the reads consume the parcel in the order
     * writeToParcel wrote it. For example, a 0 marker for minQueryLength moves straight on to
     * initialOption without reading a value.
     */
    override fun createFromParcel(parcel: Parcel) = BlockDynamicSelectMenu(
        parcel.readString(),
        BlockTextElement.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readParcelable(BlockDynamicSelectMenu::class.java.classLoader),
        if (parcel.readInt() != 0) Confirm.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcelableCreator<Option>().createFromParcel(parcel) else null,
    )

    override fun newArray(size: Int): Array<BlockDynamicSelectMenu?> {
        return arrayOfNulls(size)
    }
}
