/*
 * Describes one message for the conversation UI: its identity, author details, thread and reaction
 * data, and a list of UI items inside it. Getters pull typed items out of that list: the first
 * file group and the shared link preview. Hand-written equals and hashCode decide when two
 * snapshots of a message count as the same, so fields left out of them can change without making
 * two items unequal.
 */
package app.conversation.actions

import app.channel.update.AuthorType
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageType
import message.ui.ItemUI
import message.ui.LinkPreviewUI
import message.ui.MessageFilesUI
import message.ui.ThreadRepliesUI

/**
 * Not a data class, so equality, hashing and text form are written out below; every constructor
 * value is read-only.
 */
class UiMessageItem(
    val id: String,
    val localId: String?,
    val channelId: String,
    val messageType: MessageType,
    val timestamp: Long,
    val messageText: MessageText,
    val authorId: String,
    val userIsOwner: Boolean,
    val isFromAlriliaBot: Boolean,
    val isAddonBot: Boolean,
    val authorAvatar: String?,
    val authorDisplayName: String?,
    val authorStatusEmoji: app.callback.EmojiItem?,
    val pinnedBy: String? = null,
    val savedTimestampMilli: Long? = null,
    val threadRootId: String,
    val threadInfoItem: ThreadRepliesUI? = null,
    val deleted: Boolean,
    val edited: Boolean,
    val isFollowing: Boolean,
    val statusCode: String?,
    val uiMessageItems: List<ItemUI>? = null,
    val replySentToChannel: Boolean,
    val rootMessageText: String?,
    val updateMessageFlag: Long = 0L,
    val authorType: AuthorType,
    val isEphemeralMessage: Boolean = false,
    val isUnread: Boolean? = null,
    val markedAsUnread: Boolean = false,
    val authorAppId: String? = null,
    val messageBlocksHashCode: Int,
    val reactions: List<app.emoji.EmojiItem>,
    val threadReplies: ThreadRepliesUI?
) {

    /**
     * Recomputed on each read. It takes the first MessageFilesUI in uiMessageItems and returns its
     * files, ignoring any later file groups; a null list or no such item yields an empty list.
     */
    val fileItems: List<FileItem>
        get() = uiMessageItems
            ?.filterIsInstance<MessageFilesUI>()
            ?.firstOrNull()
            ?.files
            ?: emptyList()

    /**
     * Returns the first link preview marked as a shared message, or null when the list is null or
     * no preview is marked.
     */
    fun findSelectedItem(): LinkPreviewUI? =
        uiMessageItems
            ?.filterIsInstance<LinkPreviewUI>()
            ?.firstOrNull { it.isSharedMessage }

    /**
     * Null and non-positive timestamps both mean not saved: null, 0 and -5 give false, while 1
     * gives true.
     */
    val isSaved: Boolean
        get() = savedTimestampMilli != null && savedTimestampMilli > 0L

    // Only a subset of the fields takes part in equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or any other class fails here, which lets the cast below succeed.
        if (javaClass != other?.javaClass) return false

        other as UiMessageItem

        // Left out of the comparison: channelId, timestamp, messageText, authorId,
        // isFromAlriliaBot, isAddonBot, threadRootId, replySentToChannel, authorType,
        // isEphemeralMessage and authorAppId; two items differing only in these are equal.
        if (id != other.id) return false
        if (localId != other.localId) return false
        if (messageType != other.messageType) return false
        if (userIsOwner != other.userIsOwner) return false
        if (authorAvatar != other.authorAvatar) return false
        if (authorDisplayName != other.authorDisplayName) return false
        if (authorStatusEmoji != other.authorStatusEmoji) return false
        if (pinnedBy != other.pinnedBy) return false
        if (savedTimestampMilli != other.savedTimestampMilli) return false
        if (threadInfoItem != other.threadInfoItem) return false
        if (deleted != other.deleted) return false
        if (edited != other.edited) return false
        if (isFollowing != other.isFollowing) return false
        if (statusCode != other.statusCode) return false
        if (uiMessageItems != other.uiMessageItems) return false
        if (rootMessageText != other.rootMessageText) return false
        // Changing updateMessageFlag alone, for example from 0 to 1, makes otherwise equal items
        // unequal.
        if (updateMessageFlag != other.updateMessageFlag) return false
        if (isUnread != other.isUnread) return false
        if (markedAsUnread != other.markedAsUnread) return false
        if (messageBlocksHashCode != other.messageBlocksHashCode) return false
        if (reactions != other.reactions) return false
        if (threadReplies != other.threadReplies) return false

        return true
    }

    /**
     * Hashes every field compared in equals except messageType, so equal items still hash equal,
     * and items differing only in messageType share a hash.
     */
    override fun hashCode(): Int {
        // Folds fields with the usual multiplier of 31; Int overflow simply wraps.
        var result = id.hashCode()
        result = 31 * result + (localId?.hashCode() ?: 0)
        result = 31 * result + userIsOwner.hashCode()
        // authorAvatar and authorDisplayName are nullable, but Kotlin's Any?.hashCode() gives 0
        // for null, matching the explicit ?: 0 on the other lines.
        result = 31 * result + authorAvatar.hashCode()
        result = 31 * result + authorDisplayName.hashCode()
        result = 31 * result + (authorStatusEmoji?.hashCode() ?: 0)
        result = 31 * result + (pinnedBy?.hashCode() ?: 0)
        result = 31 * result + (savedTimestampMilli?.hashCode() ?: 0)
        result = 31 * result + (threadInfoItem?.hashCode() ?: 0)
        result = 31 * result + deleted.hashCode()
        result = 31 * result + edited.hashCode()
        result = 31 * result + isFollowing.hashCode()
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (uiMessageItems?.hashCode() ?: 0)
        result = 31 * result + (rootMessageText?.hashCode() ?: 0)
        result = 31 * result + updateMessageFlag.hashCode()
        result = 31 * result + (isUnread?.hashCode() ?: 0)
        result = 31 * result + markedAsUnread.hashCode()
        result = 31 * result + messageBlocksHashCode
        result = 31 * result + reactions.hashCode()
        result = 31 * result + (threadReplies?.hashCode() ?: 0)
        return result
    }

    /**
     * Unlike equals, this prints all 33 constructor values, so log output can differ between items
     * that compare equal.
     */
    override fun toString(): String =
        "UiMessageItem(id=$id, localId=$localId, channelId=$channelId, messageType=$messageType, " +
            "timestamp=$timestamp, messageText=$messageText, authorId=$authorId, userIsOwner=$userIsOwner, " +
            "isFromAlriliaBot=$isFromAlriliaBot, isAddonBot=$isAddonBot, authorAvatar=$authorAvatar, " +
            "authorDisplayName=$authorDisplayName, authorStatusEmoji=$authorStatusEmoji, pinnedBy=$pinnedBy, " +
            "savedTimestampMilli=$savedTimestampMilli, threadRootId=$threadRootId, " +
            "threadInfoItem=$threadInfoItem, deleted=$deleted, edited=$edited, isFollowing=$isFollowing, " +
            "statusCode=$statusCode, uiMessageItems=$uiMessageItems, replySentToChannel=$replySentToChannel, " +
            "rootMessageText=$rootMessageText, updateMessageFlag=$updateMessageFlag, authorType=$authorType, " +
            "isEphemeralMessage=$isEphemeralMessage, isUnread=$isUnread, markedAsUnread=$markedAsUnread, " +
            "authorAppId=$authorAppId, messageBlocksHashCode=$messageBlocksHashCode, reactions=$reactions, " +
            "threadReplies=$threadReplies)"
}
