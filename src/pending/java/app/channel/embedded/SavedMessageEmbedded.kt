/*
 * Bundles a saved message with its author, channel, files, secondary attachments and link
 * previews, and turns them into a SavedMessageItem for the saved items list. The channel supplies
 * location data in both cases. Deleted messages return early with author and content cleared. Live
 * ones map each attachment list to UI models and then format the message text into block items.
 * The conversion is a suspend function, so callers must run it in a coroutine.
 */
package app.channel.embedded

import app.attachment2.RemoteFile2
import app.callback.EmojiItem
import app.channel.update.ChannelType
import app.entities.MessageEntity
import app.entities.SecondaryAttachmentEntity
import app.entities.UserDetailsEntity
import app.entities.WorkspaceMemberRole
import app.saveditems.MessageLocationData
import app.saveditems.SavedMessageItem
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.MessageType
import message.ui.toLinkPreviewUI
import message.ui.toSecondaryAttachmentUI

data class SavedMessageEmbedded(
    val message: MessageEntity,
    val user: UserDetailsEntity?,
    val channel: ChannelWithUsers?,
    val files: List<RemoteFile2>,
    val secondaryAttachments: List<SecondaryAttachmentEntity>,
    val linkPreviews: List<LinkPreviewEmbedded>,
) {
    /**
     * topUserStatus is copied only onto non-deleted items, and workspacePreferences is used only
     * for the link previews.
     */
    suspend fun toSavedMessageItem(
        workspacePreferences: WorkspacePreferences,
        activeUserId: String,
        topUserStatus: EmojiItem?,
        textFormatter: MessageTextFormatter,
    ): SavedMessageItem {
        val channelEntity = channel
        val userEntity = user

        // Addon-bot flag comes from the author if known, otherwise from the channel
        val channelInfo = MessageLocationData(
            channelEntity?.getChannelDisplayName(activeUserId) ?: "",
            channelEntity?.channel?.channelType ?: ChannelType.Public,
            channelEntity?.isDirectMessageAlriliaBot(activeUserId) ?: false,
            channelEntity?.isArchived() ?: false,
            userEntity?.isAddonBot ?: channelEntity?.isDirectMessageAddonBot() ?: false,
            channelEntity?.isDirectMessageUserDeactivated(activeUserId) ?: false,
            channelEntity?.getDirectMessageUserRole(activeUserId) ?: WorkspaceMemberRole.UNKNOWN,
        )
        // Deleted messages keep ids, channel info, type and timestamp but drop author, text and
        // attachments; showEditedMessage is true here and false for live messages.
        if (message.deleted) {
            return SavedMessageItem(
                messageId = message.messageId,
                channelId = message.channelId,
                threadRootId = message.threadRootId,
                userId = null,
                authorDetails = channelInfo,
                userName = null,
                avatarUrl = null,
                topUserStatus = null,
                showEditedMessage = true,
                blockModels = null,
                mediaModels = emptyList(),
                linkShareModels = emptyList(),
                previewsModel = emptyList(),
                type = MessageType.fromSubtype(message.subtype),
                timetoken = message.timestamp,
            )
        } else {
            val userId = userEntity?.userId
            val userName = userEntity?.name
            val userAvatarUrl = userEntity?.avatarFullSize
            val messageText = message.toMessageText()
            // Secondary attachments and link previews are mapped in stored order; link previews
            // also need the active user and the workspace preferences.
            val sma = secondaryAttachments.map { toSecondaryAttachmentUI(it, textFormatter) }
            val lps = linkPreviews.map { toLinkPreviewUI(it, activeUserId,textFormatter, workspacePreferences) }
            // Each remote file is converted with the active user id.
            val filesAsize = files.map { RemoteFile2.toFileItem(it, activeUserId) }
            val messageType = MessageType.fromSubtype(message.subtype)
            val savedItem = SavedMessageItem(
                messageId = message.messageId,
                channelId = message.channelId,
                threadRootId = message.threadRootId,
                userId = userId,
                authorDetails = channelInfo,
                userName = userName,
                avatarUrl = userAvatarUrl,
                topUserStatus = topUserStatus,
                showEditedMessage = false,
                blockModels = messageText,
                mediaModels = filesAsize,
                linkShareModels = sma,
                previewsModel = lps,
                timetoken = message.timestamp,
                type = messageType
            )
            val isAddonMessage = savedItem.authorDetails.isAddonBot
            // Notification mode is on only for add-on bot messages without blocks: an add-on
            // author with empty or missing blocks gives true, and any other author gives false.
            // The same flag feeds both notification parameters.
            val shouldSendNotification = isAddonMessage && messageText?.blocks.isNullOrEmpty()
            // When the message has no text, uiBlockItems stays null.
            val uiBlockItems = messageText?.let { messageText ->

                MessageTextFormatter.formatMessageByType(
                    formatter = textFormatter,
                    messageText = messageText,
                    messageType = messageType,
                    showMessageNotification = shouldSendNotification,
                    showNotification = shouldSendNotification
                )
            }
            // uiBlockItems is assigned after construction, so the returned item carries the
            // formatted blocks only from this step on.
            savedItem.uiBlockItems = uiBlockItems
            return savedItem
        }
    }
}
