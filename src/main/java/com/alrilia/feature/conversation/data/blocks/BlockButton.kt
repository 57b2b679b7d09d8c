/*
 * Models a button element of a rich-text block, typed as a button. It carries a label, optional
 * value, url, style, action and confirmation. The parcel format writes each nullable object behind
 * an int flag, 1 when present and 0 when absent. The style enum is written by its name, and the
 * creator reads every field in exactly the order writeToParcel writes them.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.richtext.TypedBlock
import app.richtext.ActionElementType
import ni.ConfirmStyle

@JsonClass(generateAdapter = true)
class BlockButton(
    val blockId: String?,
    val text: BlockTextElement,
    val value: String? = null,
    val url: String? = null,
    val style: ConfirmStyle? = ConfirmStyle.PRIMARY,
    val onAction: String? = null,
    val confirm: Confirm? = null,
) : TypedBlock(ActionElementType.BUTTON.value) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockButton> = BlockButtonCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockButton) return false
        if (blockId != other.blockId) return false
        if (text != other.text) return false
        if (value != other.value) return false
        if (url != other.url) return false
        if (style != other.style) return false
        if (onAction != other.onAction) return false
        if (confirm != other.confirm) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, with every field null except text, the result is 31^5 * (31 * 0 +
        // text.hashCode()).
        var result = blockId?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (onAction?.hashCode() ?: 0)
        result = 31 * result + (confirm?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "BlockButton(" +
            "blockId=$blockId, text=$text, value=$value, url=$url, " +
            "style=$style, onAction=$onAction, confirm=$confirm" +
            ")"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(blockId)
        // The text is non-null and written inline with no presence flag, and the creator reads it
        // back at this same position.
        text.writeToParcel(dest, flags)
        dest.writeString(value)
        dest.writeString(url)
        // Writes flag 1 followed by the name, or only flag 0 when style is null.
        if (style != null) {
            dest.writeInt(1)
            // On read, valueOf needs this name to match a ConfirmStyle constant, or it throws.
            dest.writeString(style.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(onAction)
        // Uses the same presence-flag pattern as style, followed by the confirm's own fields.
        if (confirm != null) {
            dest.writeInt(1)
            confirm.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    class BlockButtonCreator : Parcelable.Creator<BlockButton> {
        override fun createFromParcel(parcel: Parcel): BlockButton =
            BlockButton(
                parcel.readString(),
                BlockTextElement.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ConfirmStyle.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Confirm.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<BlockButton?> = arrayOfNulls(size)
    }
}
