/*
 * Represents a select-menu block with a fixed list of options that may also be split into groups,
 * mapped from JSON by Moshi with snake_case keys for option_groups and initial_option.
 * writeToParcel fixes the field order, and BlockStaticSelectMenuCreator reads it back in that
 * order. It uses int presence markers for nullable fields and an int count before each list's
 * elements.
 */
package com.alrilia.feature.conversation.data.blocks

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.richtext.TypedBlock
import app.richtext.ActionElementType
import app.richtext.ParcelableMarker

@JsonClass(generateAdapter = true)
data class BlockStaticSelectMenu(
    val blockId: String?,
    val placeholder: BlockTextElement,
    val onAction: String? = null,
    val options: List<Option>,
    @Json(name = "option_groups") val optionGroups: List<OptionGroup>? = listOf(),
    @Json(name = "initial_option") val initialOption: ParcelableMarker? = null,
    val confirm: Confirm? = null,
    val selectedOption: Option? = null
) : TypedBlock(ActionElementType.STATIC_SELECT_MENU.value) {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is blockId, placeholder, onAction, options, optionGroups, initialOption, confirm,
     * selectedOption, and any change must be mirrored in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(blockId)
        placeholder.writeToParcel(dest, flags)
        dest.writeString(onAction)
        // options is non-null, so only its size precedes the items. An empty list writes a single
        // 0 and no elements.
        dest.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(dest, flags)
        }
        // optionGroups takes both a marker and a count, so null and an empty list stay distinct.
        // Null writes 0, an empty list writes 1 then 0, and three groups write 1, then 3, then
        // each group in turn.
        if (optionGroups != null) {
            dest.writeInt(1)
            dest.writeInt(optionGroups.size)
            for (optionGroup in optionGroups) {
                optionGroup.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        // No marker is written, because writeParcelable encodes null itself and records the class
        // of a non-null value.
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
        val CREATOR: Parcelable.Creator<BlockStaticSelectMenu> = BlockStaticSelectMenuCreator()
    }
}

class BlockStaticSelectMenuCreator : Parcelable.Creator<BlockStaticSelectMenu> {
    /**
     * initialOption is resolved with the class loader of BlockStaticSelectMenu, which must be able
     * to load whatever class writeParcelable recorded.
     */
    override fun createFromParcel(parcel: Parcel) = BlockStaticSelectMenu(
        parcel.readString(),
        BlockTextElement.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        mutableListOf<Option>().apply {
            // repeat reads the count once, and each pass then consumes one Option. For example,
            // two options read as a count of 2 followed by two Option payloads.
            repeat(parcel.readInt()) {
                add(parcelableCreator<Option>().createFromParcel(parcel))
            }
        },
        if (parcel.readInt() != 0) {
            // The count is read only after a non-zero marker, which matches the write side, where
            // a null list has no count at all.
            val optionGroupCount = parcel.readInt()
            mutableListOf<OptionGroup>().apply {
                repeat(optionGroupCount) {
                    add(parcelableCreator<OptionGroup>().createFromParcel(parcel))
                }
            }
        } else null,
        parcel.readParcelable(BlockStaticSelectMenu::class.java.classLoader),
        if (parcel.readInt() != 0) Confirm.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcelableCreator<Option>().createFromParcel(parcel) else null
    )

    override fun newArray(size: Int): Array<BlockStaticSelectMenu?> {
        return arrayOfNulls(size)
    }
}
