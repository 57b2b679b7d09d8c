/*
 * A Parcelable value holding one channel's identifiers, display fields and flags, so it can travel
 * inside a Bundle or Intent. writeToParcel and the Parcel constructor must use the same field
 * order. A nullable Boolean or Int is written as a presence int followed, only when present, by
 * its value. CREATOR is how Android rebuilds the object.
 */
package app.list

import android.os.Parcel
import android.os.Parcelable
import app.callback.EmojiItem

data class UiChannelAction(
    val workspaceId: String,
    val channelId: String,
    val name: String,
    val isDirectChannel: Boolean,
    val isMuted: Boolean,
    val isPublic: Boolean?,
    val memberCount: Int?,
    val avatar: String?,
    val userTitle: String?,
    val emoji: EmojiItem?,
    val canLeaveChannel: Boolean,
) : Parcelable {
    /**
     * The three leading strings use !!, so a parcel holding null there throws. For isPublic and
     * memberCount, a 0 flag means null; any other flag means the next int holds the value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(EmojiItem::class.java.classLoader),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(workspaceId)
        parcel.writeString(channelId)
        parcel.writeString(name)
        parcel.writeInt(if (isDirectChannel) 1 else 0)
        parcel.writeInt(if (isMuted) 1 else 0)
        // For example, isPublic = false writes 1 then 0, while null writes only 0. The reader
        // therefore consumes a second int only after a nonzero flag.
        parcel.writeInt(if (isPublic == null) 0 else 1)
        if (isPublic != null) {
            parcel.writeInt(if (isPublic) 1 else 0)
        }
        if (memberCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(memberCount)
        }
        parcel.writeString(avatar)
        parcel.writeString(userTitle)
        // The emoji may be null; the constructor reads it back with EmojiItem's class loader.
        parcel.writeParcelable(emoji, flags)
        parcel.writeInt(if (canLeaveChannel) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiChannelAction> = object : Parcelable.Creator<UiChannelAction> {
            override fun createFromParcel(parcel: Parcel): UiChannelAction {
                return UiChannelAction(parcel)
            }

            override fun newArray(size: Int): Array<UiChannelAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
