/*
 * Builds a search message display item from a stored search row plus its joined author, channel,
 * shared message, attachments and link previews, taking the time zone and current user from the
 * repository.
 */
package app.search

import app.chat.embedded.toLinkPreviewItem
import app.chat.embedded.SearchMessageEmbedded
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.isPublicChannel
import com.alrilia.feature.database.embedded.toReplyEmbedded
import com.alrilia.feature.database.embedded.toSharedMessage

class SearchedMessagesMapper(private val repository: SearchRepository) {
  fun map(item: SearchMessageEmbedded): SearchMessageItem {
    val timeZone = repository.workspaceTimezone
    // Both values are read once per item and reused by the shared-message, link-preview and
    // channel-name conversions.
    val userId: String = repository.currentUserId()
    val input = item.searchMessageEntity
    // A missing channel gives a null channel name and counts as not public, and a missing user
    // leaves the author fields null.
    return SearchMessageItem(
      messageId = input.messageId,
      channelId = input.channelId,
      rootMessageId = input.threadRootId,
      repliesCount = input.repliesCount,
      author = item.user?.name,
      authorAvatarUrl = item.user?.avatarFullSize,
      authorStatusEmoji = item.user?.customStatus?.code,
      text = input.text,
      blocks = input.blocks,
      fileNames = input.fileNames,
      sharedMessage = item.sharedMessage?.toSharedMessage(timeZone, userId),
      secondaryAttachments = item.secondaryAttachments.map { it.toReplyEmbedded() },
      linkPreviews = item.linkPreviews.map { it.toLinkPreviewItem(userId) },
      timestampMilli = input.timestampMilli,
      channelName = item.channel?.getChannelName(userId),
      isInPublicChannel = item.channel?.isPublicChannel() ?: false,
    )
  }
}
