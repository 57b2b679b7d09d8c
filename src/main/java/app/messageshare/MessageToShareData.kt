package app.messageshare

import android.os.Parcelable
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.parcelize.Parcelize

/**
 * Message share data is used in order to prepare, save and restore data about the message
 * processed for sharing.
 *
 * @param messageId message id.
 * @param authorId author id.
 * @param authorName author name.
 * @param authorAvatar author avatar.
 * @param sharedFromChannelId orig channel id.
 * @param sharedFromChannelName orig channel name.
 * @param timestamp timestamp.
 * @param text message text.
 * @param files message files.
 */
@Parcelize
data class MessageToShareData(
    val messageId: String,
    val authorId: String,
    val authorName: String,
    val authorAvatar: String,
    val sharedFromChannelId: String,
    val sharedFromChannelName: String,
    val timestamp: String,
    val text: MessageText,
    val files: List<FileItem>
) : Parcelable
