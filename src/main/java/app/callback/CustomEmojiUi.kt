/*
 * Parcelable emoji item for workspace custom emoji that holds an image address, an alias, a
 * category and a GIF flag; imageUrl simply returns image.
 */
package app.callback

import android.os.Parcel
import android.os.Parcelable

data class CustomEmojiUi(
    val image: String,
    override val alias: String,
    override val category: String,
    val isGif: Boolean
) : EmojiItem {

    /** The address of the emoji's image. */
    val imageUrl: String get() = image

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the reads in createFromParcel, and the flag is stored as 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(image)
            writeString(alias)
            writeString(category)
            writeInt(if (isGif) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomEmojiUi> = object : Parcelable.Creator<CustomEmojiUi> {
            // A null string read back throws NullPointerException through !!.
            override fun createFromParcel(parcel: Parcel) = CustomEmojiUi(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<CustomEmojiUi>(size)
        }
    }
}
