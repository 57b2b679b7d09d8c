package emoji

import android.os.Parcel
import android.os.Parcelable
import mention.MentionData

data class MentionableEmoji(
    val id: Int,
    private val emoji: String,
    private val alias: String
) : MentionData, Parcelable {
    override fun getAlias(): String = alias
    override fun deleteMode(): MentionData.DeleteMode = MentionData.DeleteMode.FULL_DELETE
    override fun getText(mode: MentionData.Mode): String = emoji
    override fun describeContents(): Int = "$alias$emoji$id".hashCode()

    override fun toString(): String {
        return "MentionableEmoji(id=$id, emoji=$emoji, alias=$alias)"
    }

    /**
     * The write order is id, emoji, alias. createFromParcel reads in this same order.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeInt(id)
        destination.writeString(emoji)
        destination.writeString(alias)
    }

    companion object CREATOR : Parcelable.Creator<MentionableEmoji> {
        /**
         * A null string read from the parcel becomes an empty string.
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
