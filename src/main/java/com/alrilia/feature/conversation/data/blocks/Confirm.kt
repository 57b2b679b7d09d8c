/*
 * Holds the title, text, button labels and style of a confirmation for an action, built from JSON
 * by Moshi and parcelled by hand. Every field is nullable, so writeToParcel puts an int marker
 * before each one, and ConfirmCreator reads the markers back in order: title, text, confirm, deny,
 * style. PRIMARY is the style only when style is omitted, and an explicit null is kept through
 * parcelling.
 */
package com.alrilia.feature.conversation.data.blocks

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ni.ConfirmStyle

@JsonClass(generateAdapter = true)
data class Confirm(
    val title: BlockTextElement? = null,
    val text: BlockTextElement? = null,
    val confirm: BlockTextElement? = null,
    val deny: BlockTextElement? = null,
    val style: ConfirmStyle? = ConfirmStyle.PRIMARY
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nested BlockTextElement writes its own markers and fields after the marker written
     * here, so both classes together determine the layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (title != null) {
            dest.writeInt(1)
            title.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (text != null) {
            dest.writeInt(1)
            text.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (confirm != null) {
            dest.writeInt(1)
            confirm.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (deny != null) {
            dest.writeInt(1)
            deny.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (style != null) {
            dest.writeInt(1)
            // The enum is stored by name rather than ordinal, so the read side looks it up with
            // valueOf.
            dest.writeString(style.name)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Confirm> = ConfirmCreator()
    }
}

class ConfirmCreator : Parcelable.Creator<Confirm> {
    /**
     * valueOf throws when the stored name matches no ConfirmStyle constant, so renaming a constant
     * breaks reading parcels written under the old name.
     */
    override fun createFromParcel(parcel: Parcel) = Confirm(
        if (parcel.readInt() != 0) BlockTextElement.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) BlockTextElement.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) BlockTextElement.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) BlockTextElement.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ConfirmStyle.valueOf(parcel.readString()!!) else null,
    )

    override fun newArray(size: Int): Array<Confirm?> {
        return arrayOfNulls(size)
    }
}
