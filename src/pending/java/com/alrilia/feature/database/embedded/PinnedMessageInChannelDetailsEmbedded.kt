/*
 * Converts a pinned-message row, joined by Room with its message details, into a PinnedMessageItem
 * for display. mapToItem first builds a body list in a fixed order: mapped text, then grouped
 * attachments, attachment entities, the file, links and finally the header. It then copies the
 * message's own fields into the item. The result is null when no message row matched the pin.
 */
package com.alrilia.feature.database.embedded

import androidx.room.Embedded
import androidx.room.Relation
import com.alrilia.feature.conversation.data.MessageType
import entities.MessageEntity
import entities.PinnedMessageEntity
import items.AttachmentMapper
import items.FileMapper
import items.ItemGroup
import items.LinkTypeChecks
import items.ListItem
import models.PinnedMessageItem
import relations.MessageDetails
import repository.MessageRepository
import users.UserType
import app.workspace.WorkspacePreferences

@Suppress("ConstructorParameterNaming")
data class PinnedMessageInChannelDetailsEmbedded(
    @Embedded val pinnedMessageEntity: PinnedMessageEntity,

    @Relation(parentColumn = "pinnedMessageId", entityColumn = "id", entity = MessageEntity::class)
    val message: MessageDetails?
) {

    suspend fun mapToItem(
        currentUserId: String,
        messageRepository: MessageRepository,
        workspaceContext: WorkspacePreferences
    ): PinnedMessageItem? {
        val body = mutableListOf<ListItem>()

        message?.let { messageDetail ->
            val messageEntity = messageDetail.messageEntity
            val parsedText = messageEntity.text()
            val messageType = MessageType.fromTypeCode(messageEntity.typeCode)

            // Deleted messages keep an empty body
            if (!messageEntity.isDeleted) {
                val text = parsedText.blocks
                val hasExternalContent: Boolean
                val hideText: Boolean

                // The flags are true only when there is no text plus attachments or links. For
                // example, a photo with no text gives hideText = true, while the same photo with a
                // caption gives false.
                if (!messageType.isIncomingWebhook()) {
                    val noText = text.isNullOrEmpty()
                    val hasAttachments = messageEntity.hasAttachments
                    val hasLinks = messageDetail.extras()?.hasLinks == true

                    hasExternalContent = (hasAttachments && noText) || (hasLinks && noText)
                    hideText = hasExternalContent
                } else {
                    // Incoming webhooks always hide their text, whatever they contain.
                    hasExternalContent = true
                    hideText = true
                }

                val mapBody = messageRepository.mapBody(parsedText, messageType, hideText, hasExternalContent)
                body.addAll(mapBody)

                // Attachments are sorted by position and wrapped in a single ItemGroup. The group
                // is skipped when the list is empty, so no empty group is added.
                val attachmentsList = messageDetail.attachments
                    .sortedBy { it.position }
                    .map { it.toItem(currentUserId) }

                if (attachmentsList.isNotEmpty()) {
                    body.add(ItemGroup(attachmentsList))
                }

                // Each attachment entity is added as its own item, after the group rather than
                // inside it.
                val attachments = messageDetail.attachmentEntities.map { AttachmentMapper.map(it, messageRepository) }
                body.addAll(attachments)

                messageDetail.file?.let {
                    body.add(FileMapper.map(it, currentUserId, workspaceContext, messageRepository))
                }

                val linkItems = messageDetail.links.map {
                    LinkTypeChecks.mapLink(
                        linkEntity = it,
                        currentUserId = currentUserId,
                        messageRepository = messageRepository
                    )
                }
                body.addAll(linkItems)

                // The header goes last, after the links, and only when it maps to a non-null item.
                messageDetail.header?.toItem(currentUserId)?.let {
                    body.add(it)
                }
            }
        }

        return message?.let {
            PinnedMessageItem(
                id = it.messageEntity.id,
                threadId = it.messageEntity.threadId,
                channelId = it.messageEntity.channelId,
                type = MessageType.fromTypeCode(it.messageEntity.typeCode),
                timestamp = it.messageEntity.timestamp,
                parsedText = it.messageEntity.text(),
                senderId = it.messageEntity.senderId,
                isOwnMessage = it.messageEntity.senderId == currentUserId,
                hasFiles = it.extras()?.hasFiles ?: false,
                hasLinks = it.extras()?.hasLinks ?: false,
                title = it.extras()?.title ?: "",
                subtitle = it.extras()?.subtitle ?: "",
                subject = it.messageEntity.subject,
                isDeleted = it.messageEntity.isDeleted,
                parentName = it.messageEntity.parentName,
                userType = try {
                    // valueOf throws for any name not in the enum, so an unknown stored name falls
                    // back to WORKSPACE_USER.
                    UserType.valueOf(it.messageEntity.userTypeName)
                } catch (e: Exception) {
                    UserType.WORKSPACE_USER
                },
                body = body,
                attachmentsKey = it.messageEntity.attachmentsKey?.hashCode() ?: 0
            )
        }
    }
}
