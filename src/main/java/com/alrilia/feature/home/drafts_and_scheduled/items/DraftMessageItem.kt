/*
 * Holds one draft message and copies it through an Android Parcel by hand. writeToParcel writes
 * the fields in a fixed order, and Creator.createFromParcel reads them back in exactly that order,
 * so any field added, removed or reordered must change both methods. Nullable values carry a 1/0
 * presence flag before them, and lists carry their size before their items. The class also
 * implements ScheduleItem.
 */
package com.alrilia.feature.home.drafts_and_scheduled.items

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import app.attachments.TempFileItem
import app.channel.update.ChannelType
import app.drafts.OtherMember
import kotlinx.parcelize.parcelableCreator
import app.scheduling.DestinationUser
import app.scheduling.ScheduleItem
import com.alrilia.feature.conversation.data.MessageText

@Keep
data class DraftMessageItem(
    val draftMessageId: String,
    val channelId: String?,
    val channelName: String?,
    val threadId: String?,
    val text: MessageText,
    val timestamp: Long,
    val channelType: ChannelType,
    val channelMemberCount: Int?,
    val participantAvatar: String,
    val tempFileItems: List<TempFileItem>,
    val spannableMessageText: CharSequence? = null,
    val isAlsoSendToChannel: Boolean,
    val destinationUsers: List<DestinationUser>?,
    val isNoDestination: Boolean,
    val otherMember: OtherMember?
) : Parcelable, ScheduleItem {
    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(draftMessageId)
        dest.writeString(channelId)
        dest.writeString(channelName)
        dest.writeString(threadId)
        // MessageText writes itself with no presence flag, so text can never be null;
        // createFromParcel reads it back with MessageText.CREATOR.
        text.writeToParcel(dest, flags)
        dest.writeLong(timestamp)
        // The enum is stored by name, so on reading, ChannelType.valueOf throws if that name no
        // longer matches a constant.
        dest.writeString(channelType.name)
        // For example, null writes a single 0, and 5 writes 1 and then 5.
        if (channelMemberCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channelMemberCount)
        }
        dest.writeString(participantAvatar)
        // Writes the list size, then each item follows
        dest.writeInt(tempFileItems.size)
        val iter = tempFileItems.iterator()
        while (iter.hasNext()) {
            // Each item writes itself, and the reader rebuilds it with
            // parcelableCreator<TempFileItem>().
            iter.next().writeToParcel(dest, flags)
        }
        // TextUtils keeps any spans and also handles a null value, which CHAR_SEQUENCE_CREATOR
        // restores.
        TextUtils.writeToParcel(spannableMessageText, dest, flags)
        dest.writeInt(if (isAlsoSendToChannel) 1 else 0)
        // The flag keeps null apart from an empty list: null writes 0, and an empty list writes 1
        // and then 0.
        if (destinationUsers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(destinationUsers.size)
            for (d in destinationUsers) {
                d.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (isNoDestination) 1 else 0)
        if (otherMember == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            otherMember.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<DraftMessageItem> {
        override fun createFromParcel(source: Parcel): DraftMessageItem {

            // The !! throws a NullPointerException if the parcel holds null here, which happens
            // when the read order has drifted from the write order.
            val draftMessageId = source.readString()!!
            val channelId = source.readString()
            val channelName = source.readString()
            val threadId = source.readString()
            val text = MessageText.CREATOR.createFromParcel(source)
            val timestamp = source.readLong()
            val channelType = ChannelType.valueOf(source.readString()!!)
            var channelMemberCount: Int? = null
            if (source.readInt() != 0) {
                channelMemberCount = source.readInt()
            }
            val participantAvatar = source.readString()!!
            var size = source.readInt()
            val tempFileItems = ArrayList<TempFileItem>(size)
            while (size > 0) {
                tempFileItems.add(parcelableCreator<TempFileItem>().createFromParcel(source))
                size--
            }
            val spannableMessageText = TextUtils.CHAR_SEQUENCE_CREATOR
                .createFromParcel(source)
            val isAlsoSendToChannel = source.readInt() != 0
            var destinationUsers: ArrayList<DestinationUser>? = null
            if (source.readInt() != 0) {
                size = source.readInt()
                destinationUsers = ArrayList(size)
                while (size > 0) {
                    destinationUsers.add(parcelableCreator<DestinationUser>().createFromParcel(source))
                    size--
                }
            }
            val isNoDestination = source.readInt() != 0
            var otherMember: OtherMember? = null
            if (source.readInt() != 0) {
                otherMember = parcelableCreator<OtherMember>().createFromParcel(source)
            }
            return DraftMessageItem(
                draftMessageId, channelId, channelName, threadId, text, timestamp, channelType,
                channelMemberCount, participantAvatar, tempFileItems, spannableMessageText,
                isAlsoSendToChannel, destinationUsers, isNoDestination, otherMember
            )
        }

        /**
         * Android uses this to allocate typed arrays when it unparcels lists of drafts.
         */
        override fun newArray(size: Int): Array<DraftMessageItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DraftMessageItem> =
            Creator()
    }
}
