/*
 * Holds one link preview tied to a message and workspace, including its metadata, optional sizes,
 * icon and thumbnail details, attached files, sharing info and an int messageBlocksHashCode, plus
 * a blocks list that is set after construction. findLinkType turns the raw type string into a
 * ContentType. equals and hashCode are written by hand over the same set of constructor fields.
 * Two previews that differ only in the left-out fields therefore compare equal and hash alike.
 */
package message.ui

import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText

data class LinkPreviewUI(
    val id: String,
    val messageId: String,
    val workspaceId: String,
    val author: String?,
    val authorId: String,
    val authorUrl: String?,
    val contentLength: Int?,
    val description: String?,
    val text: MessageText,
    val expandedBy: List<String>,
    val height: Int?,
    val hiddenBy: List<String>,
    val html: String?,
    val iconHeight: Int?,
    val iconUrl: String?,
    val iconWidth: Int?,
    val order: Int?,
    val providerName: String?,
    val thumbnailHeight: Int?,
    val thumbnailUrl: String?,
    val thumbnailWidth: Int?,
    val title: String?,
    val type: String,
    val url: String,
    val version: String?,
    val width: Int?,
    val sharedChannelName: String?,
    val sharedTimestamp: String,
    val files: List<FileItem>,
    val isAddonBot: Boolean,
    val filesDeleted: Boolean,
    val messageBlocksHashCode: Int,
    val isSharedMessage: Boolean
) : ItemUI {

    /**
     * Not a constructor parameter, so reading it before assignment throws. The generated copy()
     * and toString() ignore it, which means a copy starts with blocks unassigned.
     */
    lateinit var blocks: List<BlockUI>

    /**
     * Scans ContentType.entries in declaration order for the first entry whose type equals this
     * string exactly, with case counting. If two entries share a string, the earlier one wins, and
     * no match gives UNKNOWN.
     */
    fun findLinkType(): ContentType {
        return ContentType.entries.firstOrNull { it.type == type } ?: ContentType.UNKNOWN
    }

    // authorId, text, isSharedMessage and blocks are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so null or any other class returns false before
        // the cast below.
        if (javaClass != other?.javaClass) return false
        other as LinkPreviewUI
        // Each check returns false at the first differing field. Nullable fields count as equal
        // when both are null, and lists compare element by element.
        if (id != other.id) return false
        if (messageId != other.messageId) return false
        if (workspaceId != other.workspaceId) return false
        if (author != other.author) return false
        if (authorUrl != other.authorUrl) return false
        if (contentLength != other.contentLength) return false
        if (description != other.description) return false
        if (expandedBy != other.expandedBy) return false
        if (height != other.height) return false
        if (hiddenBy != other.hiddenBy) return false
        if (html != other.html) return false
        if (iconHeight != other.iconHeight) return false
        if (iconUrl != other.iconUrl) return false
        if (iconWidth != other.iconWidth) return false
        if (order != other.order) return false
        if (providerName != other.providerName) return false
        if (thumbnailHeight != other.thumbnailHeight) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (thumbnailWidth != other.thumbnailWidth) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (version != other.version) return false
        if (width != other.width) return false
        if (sharedChannelName != other.sharedChannelName) return false
        if (sharedTimestamp != other.sharedTimestamp) return false
        if (files != other.files) return false
        if (isAddonBot != other.isAddonBot) return false
        if (filesDeleted != other.filesDeleted) return false
        // Only the stored int is compared here, never the blocks list itself.
        return messageBlocksHashCode == other.messageBlocksHashCode
    }

    /**
     * Folds the same fields as equals with the multiply-by-31 scheme, and Int overflow simply
     * wraps. For example, id hash 2 and messageId hash 5 give 31*2+5 = 67 after two steps. Adding
     * a field to one method without the other breaks hash-based collections.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + workspaceId.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (authorUrl?.hashCode() ?: 0)
        // A null Int adds 0, so null and 0 hash the same here even though equals tells them apart.
        result = 31 * result + (contentLength ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + expandedBy.hashCode()
        result = 31 * result + (height ?: 0)
        result = 31 * result + hiddenBy.hashCode()
        result = 31 * result + (html?.hashCode() ?: 0)
        result = 31 * result + (iconHeight ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (iconWidth ?: 0)
        result = 31 * result + (order ?: 0)
        result = 31 * result + (providerName?.hashCode() ?: 0)
        result = 31 * result + (thumbnailHeight ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbnailWidth ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (width ?: 0)
        result = 31 * result + (sharedChannelName?.hashCode() ?: 0)
        result = 31 * result + sharedTimestamp.hashCode()
        result = 31 * result + files.hashCode()
        // Boolean hashes are 1231 for true and 1237 for false.
        result = 31 * result + isAddonBot.hashCode()
        result = 31 * result + filesDeleted.hashCode()
        result = 31 * result + messageBlocksHashCode
        return result
    }
}
