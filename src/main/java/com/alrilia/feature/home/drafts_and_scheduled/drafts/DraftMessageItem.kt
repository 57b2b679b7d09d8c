/*
 * Holds one saved draft message as a Parcelable with hand-written parcel code, and can turn it
 * into the item the schedule dialog takes. writeToParcel and
 * DraftMessageItemCreator.createFromParcel must handle the fields in the same order. Each list is
 * written as its size followed by its elements, and the nullable member count as a 0/1 flag
 * followed by the value.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.channel.update.ChannelType
import com.alrilia.feature.conversation.data.MessageText
import app.files.RemoteFileEntity
import app.files.UploadFileEntity
import app.schedule.ScheduleMessageDialogItem
import kotlinx.parcelize.parcelableCreator

@Keep
data class DraftMessageItem(
    val draftMessageId: Long,
    val channelId: String?,
    val channelName: String?,
    val threadId: String?,
    val text: MessageText,
    val files: List<RemoteFileEntity>,
    val timestamp: Long,
    val channelType: ChannelType,
    val channelMemberCount: Int?,
    val participantAvatar: String,
    val uploadJobs: List<UploadFileEntity>
) : Parcelable {
    /**
     * Only the channel id, text, draft id and files are carried over, plus the given time. A null
     * channelId becomes an empty string.
     */
    fun toScheduleMessageDialogItem(scheduledTimeStamp: String? = null): ScheduleMessageDialogItem {
        return ScheduleMessageDialogItem(
            channelId.orEmpty(),
            text,
            scheduledTimeStamp,
            draftMessageId,
            files
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(draftMessageId)
        parcel.writeString(channelId)
        parcel.writeString(channelName)
        parcel.writeString(threadId)
        text.writeToParcel(parcel, flags)
        // The size written here tells the reader how many entries to read back before the next
        // field starts.
        parcel.writeInt(files.size)
        files.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(timestamp)
        // The enum is stored by its name and read back with valueOf, which throws if the name is
        // not a ChannelType constant.
        parcel.writeString(channelType.name)
        // For example, 5 is written as 1 then 5, and null is written as a single 0.
        channelMemberCount
            ?.let { parcel.writeInt(1); parcel.writeInt(it) }
            ?: parcel.writeInt(0)
        parcel.writeString(participantAvatar)
        parcel.writeInt(uploadJobs.size)
        uploadJobs.forEach { it.writeToParcel(parcel, flags) }
    }

    class DraftMessageItemCreator : Parcelable.Creator<DraftMessageItem> {
        /**
         * Reads each field in exactly the order writeToParcel writes it, so a change on either
         * side must be mirrored on the other.
         */
        override fun createFromParcel(parcel: Parcel): DraftMessageItem {
            return DraftMessageItem(
                draftMessageId = parcel.readLong(),
                channelId = parcel.readString(),
                channelName = parcel.readString(),
                threadId = parcel.readString(),
                text = MessageText.CREATOR.createFromParcel(parcel),
                files = MutableList(parcel.readInt()) {
                    parcelableCreator<RemoteFileEntity>().createFromParcel(parcel)
                },
                timestamp = parcel.readLong(),
                channelType = ChannelType.valueOf(parcel.readString()!!),
                channelMemberCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                participantAvatar = parcel.readString()!!,
                uploadJobs = MutableList(parcel.readInt()) {
                    parcelableCreator<UploadFileEntity>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<DraftMessageItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * framework looks for a creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DraftMessageItem> = DraftMessageItemCreator()
    }
}
