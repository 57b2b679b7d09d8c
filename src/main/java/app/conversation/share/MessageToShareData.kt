/*
 * Carries one message being shared across Android parcels, including its author, source channel,
 * text, files and two flags. writeToParcel flattens the fields in a fixed order, and
 * MessageToShareDataCreator reads them back in exactly that order, so the two methods must change
 * together. The companion's CREATOR field is where the platform finds that reader.
 */
package app.conversation.share

import android.os.Parcel
import android.os.Parcelable
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText

data class MessageToShareData(
    val messageId: String,
    val authorId: String,
    val authorName: String,
    val authorAvatar: String,
    val sharedFromChannelId: String,
    val sharedFromChannelName: String,
    val timestamp: String,
    val text: MessageText,
    val files: List<FileItem>,
    val isAddonBot: Boolean,
    val filesDeleted: Boolean
) : Parcelable
{
    // Zero means the parcel holds no special objects such as file descriptors.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(messageId)
        dest.writeString(authorId)
        dest.writeString(authorName)
        dest.writeString(authorAvatar)
        dest.writeString(sharedFromChannelId)
        dest.writeString(sharedFromChannelName)
        dest.writeString(timestamp)
        // The text and each file write themselves through their own Parcelable code, and their
        // CREATORs read them back below.
        text.writeToParcel(dest, flags)
        // File count first, then each file
        dest.writeInt(files.size)
        for (file in files)
        {
            file.writeToParcel(dest, flags)
        }
        // Booleans are written as ints, one for true and zero for false. The reader treats any
        // non-zero value as true.
        dest.writeInt(if (isAddonBot) 1 else 0)
        dest.writeInt(if (filesDeleted) 1 else 0)
    }

    class MessageToShareDataCreator : Parcelable.Creator<MessageToShareData>
    {
        override fun createFromParcel(parcel: Parcel): MessageToShareData
        {
            // Every property is a non-null String, so a null read here means the parcel is out of
            // step, and it throws instead of building a partial object.
            val messageId = parcel.readString()!!
            val authorId = parcel.readString()!!
            val authorName = parcel.readString()!!
            val authorAvatar = parcel.readString()!!
            val sharedFromChannelId = parcel.readString()!!
            val sharedFromChannelName = parcel.readString()!!
            val timestamp = parcel.readString()!!
            val text = MessageText.CREATOR.createFromParcel(parcel)
            // The count says how many file records follow. A count of 2 reads two FileItem
            // records, and a count of 0 gives an empty list and goes straight on to the booleans.
            val size = parcel.readInt()
            val files = ArrayList<FileItem>(size)
            repeat(size) {
                files.add(FileItem.CREATOR.createFromParcel(parcel))
            }
            val isAddonBot = parcel.readInt() != 0
            val filesDeleted = parcel.readInt() != 0
            return MessageToShareData(
                messageId,
                authorId,
                authorName,
                authorAvatar,
                sharedFromChannelId,
                sharedFromChannelName,
                timestamp,
                text,
                files,
                isAddonBot,
                filesDeleted
            )
        }

        override fun newArray(size: Int): Array<MessageToShareData?> = arrayOfNulls(size)
    }

    companion object
    {
        // @JvmField exposes CREATOR as a static field, which is the name Android looks up when it
        // unparcels the object.
        @JvmField
        val CREATOR: Parcelable.Creator<MessageToShareData> = MessageToShareDataCreator()
    }
}
