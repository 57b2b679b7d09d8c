/*
 * Holds one emoji suggestion for the spyglass mention library: the alias is shown in the
 * suggestion list and used as the label, while the emoji itself is what gets inserted into the
 * text.
 */
package emoji

import android.os.Parcel
import android.os.Parcelable
import app.state.LabeledParcelable
import com.linkedin.android.spyglass.mentions.Mentionable

data class MentionableEmoji(
    val id: Int,
    internal val emoji: String,
    internal val alias: String
) : Mentionable, LabeledParcelable {
    /** The label of the emoji suggestion: its alias. */
    override fun getLabel(): String = alias

    override fun getSuggestiblePrimaryText(): String = alias
    /**
     * Deleting any part of an inserted emoji removes the whole mention.
     */
    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String = emoji
    /**
     * Hashes alias, emoji and id joined into one string, so equal fields always give equal ids.
     */
    override fun getSuggestibleId(): Int = "$alias$emoji$id".hashCode()
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "MentionableEmoji(id=$id, emoji=$emoji, alias=$alias)"
    }

    /**
     * The write order must match the read order in createFromParcel: id, emoji, then alias.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeInt(id)
        destination.writeString(emoji)
        destination.writeString(alias)
    }

    companion object CREATOR : Parcelable.Creator<MentionableEmoji> {
        /**
         * A null string is read back as empty rather than null.
         */
        override fun createFromParcel(parcel: Parcel): MentionableEmoji {
            return MentionableEmoji(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<MentionableEmoji?> {
            return arrayOfNulls(size)
        }
    }


}
