/*
 * Bundles one thread message with its related data (author with custom status, reactions, pin
 * data, thread members, pending and finished uploads, secondary attachments, link previews and
 * reminders) into one immutable value.
 */
package app.threads.embedded

import app.attachment2.AttachmentItem
import app.attachment2.RemoteFile2
import app.channel.embedded.LinkPreviewEmbedded
import app.channel.embedded.PinnedMessageInChannelEmbedded
import app.channel.embedded.ReactionWithEmojiEmbedded
import app.channel.embedded.UserWithCustomStatus
import app.entities.MessageReminderEntity
import app.entities.SecondaryAttachmentEntity
import app.entities.UserDetailsEntity
import app.threads2.ThreadEntity

/**
 * As a data class, equality covers every field; nullable fields may be absent, while list fields
 * are at most empty.
 */
data class ThreadEmbedded(
    val message: ThreadEntity,

    val userWithStatus: UserWithCustomStatus?,

    val reactionsWithEmoji: List<ReactionWithEmojiEmbedded>?,

    val pinnedMessageData: PinnedMessageInChannelEmbedded?,

    val threadMembers: List<UserDetailsEntity>,

    val uploadJobs: List<AttachmentItem>,

    val uploadedFiles: List<RemoteFile2>,


    val secondaryAttachments: List<SecondaryAttachmentEntity>,

    val linkPreviews: List<LinkPreviewEmbedded>,

    val messageReminders: List<MessageReminderEntity>?,
)
