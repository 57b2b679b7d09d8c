/*
 * Wraps an emoji as a Spyglass mention whose display and suggestion text is the emoji alias and
 * which is deleted as a whole. The parcel stores id and then emoji, and CREATOR reads them back in
 * that order. match is not written, so it always comes back null after parcelling.
 */
package app.callback

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.Mentionable

internal data class MentionableEmoji(
    val id: Int,
    val emoji: EmojiItem,
    val match: String? = null,
) : Mentionable {
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        return emoji.alias
    }

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle {
        return Mentionable.MentionDeleteStyle.FULL_DELETE
    }

    override fun getSuggestibleId(): Int = id

    override fun getSuggestiblePrimaryText(): String {
        return emoji.alias
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeParcelable(emoji, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MentionableEmoji> {
        override fun createFromParcel(parcel: Parcel): MentionableEmoji {
            // If the parcel yields no emoji, the !! assertion throws a NullPointerException.
            return MentionableEmoji(
                id = parcel.readInt(),
                emoji = parcel.readParcelable<EmojiItem>(MentionableEmoji::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<MentionableEmoji?> {
            return arrayOfNulls(size)
        }
    }
}
