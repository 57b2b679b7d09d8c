/*
 * Bundles a stored message with its author and status, reactions, pin data, thread members,
 * pending and finished uploads, secondary attachments, link previews, reminders and call data.
 */
package app.channel.embedded

import app.attachment2.AttachmentItem
import app.attachment2.RemoteFile2
import app.entities.CallWithParticipantsEmbedded
import app.entities.MessageEntity
import app.entities.MessageReminderEntity
import app.entities.SecondaryAttachmentEntity
import app.entities.UserDetailsEntity

data class MessageEmbedded(
    val message: MessageEntity,
    val userWithStatus: UserWithCustomStatus?,
    val reactionsWithEmoji: List<ReactionWithEmojiEmbedded>?,
    val pinnedMessageData: PinnedMessageInChannelEmbedded?,
    val threadMembers: List<UserDetailsEntity>,
    val uploadJobs: List<AttachmentItem>,
    val uploadedFiles: List<RemoteFile2>,
    val secondaryAttachments: List<SecondaryAttachmentEntity>,
    val linkPreviews: List<LinkPreviewEmbedded>,
    val messageReminders: List<MessageReminderEntity>?,
    val callEntity: CallWithParticipantsEmbedded?,
) {
    /**
     * Returns null when no author with status was loaded alongside the message.
     */
    fun getAuthor(): UserDetailsEntity? = userWithStatus?.user
}
