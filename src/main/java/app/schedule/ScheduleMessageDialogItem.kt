/*
 * Holds a message being scheduled and carries it through an Android Parcel by hand. writeToParcel
 * and ItemCreator.createFromParcel must agree on the field order: channel id, message text,
 * scheduled id, a draft presence flag with the id, file count, then each file.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable
import app.files.RemoteFileEntity
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.parcelize.parcelableCreator

data class ScheduleMessageDialogItem(
    val channelId: String,
    val messageText: MessageText,
    val scheduledMessageId: String?,
    val draftId: Long?,
    val files: List<RemoteFileEntity>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
        messageText.writeToParcel(dest, flags)
        dest.writeString(scheduledMessageId)
        // A presence flag precedes the nullable draft id
        if (draftId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(draftId)
        }
        // The count lets the reader know how many files follow. An empty list writes only 0.
        dest.writeInt(files.size)
        files.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleMessageDialogItem> = ItemCreator()
    }

    class ItemCreator : Parcelable.Creator<ScheduleMessageDialogItem> {
        override fun createFromParcel(source: Parcel): ScheduleMessageDialogItem {
            // The non-null assertions expect the channel id and message text to have been written
            // non-null. A mismatched parcel throws here.
            val channelId = source.readString()!!
            val messageText = MessageText.CREATOR.createFromParcel(source)!!
            val scheduledMessageId = source.readString()
            // Reads a long only when the flag is nonzero, mirroring the 0/1 flag written for
            // draftId.
            val draftId = if (source.readInt() == 0) null else source.readLong()
            val files = mutableListOf<RemoteFileEntity>()
            val filesSize = source.readInt()
            repeat (filesSize) {
                files.add(parcelableCreator<RemoteFileEntity>().createFromParcel(source)!!)
            }
            return ScheduleMessageDialogItem(channelId, messageText, scheduledMessageId, draftId, files)
        }

        override fun newArray(size: Int): Array<ScheduleMessageDialogItem?> = arrayOfNulls(size)
    }
}
