/*
 * Prepares a thread message for sharing and emits it, paired with the channel's public flag, on
 * loadSignal. If the repository has no thread for the id, it logs, posts NotFoundFailure and emits
 * nothing. The share data comes from the embedded shared message when the thread message has no
 * text of its own, and otherwise from the thread message itself.
 */
package app.threads.di

import app.drafts.isEmpty
import androidx.compose.ui.platform.j0_2
import timber.log.Timber
import app.messageshare.MessageToShareData
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.ConversationItem

internal suspend fun ThreadsViewModel.shareMessageCoroutine(messageId: String, channelId: String) {
  val threadMessage = threadsRepository.fetchThread(messageId)
  if (threadMessage == null) {
    Timber.d("Thread message not found.")
    postFailure(Failure.NotFoundFailure)
    return
  }
  val conversation = getConversation(channelId)
  // A missing conversation gives an empty channel name.
  val channelName = conversation?.name ?: ""
  // Conversations that are not channel items count as not public.
  val isPublic = (conversation as? ConversationItem.ChannelItem)?.isPublic ?: false

  val sharedMessage = threadMessage.sharedMessage
  val message = if (threadMessage.messageText.isEmpty() && sharedMessage != null) {
    MessageToShareData(
      sharedMessage.originalMessageId,
      sharedMessage.authorId,
      sharedMessage.authorName,
      sharedMessage.authorAvatarUrl,
      incomeChannelId = channelId,
      incomeChannelName = channelName,
      timestamp = sharedMessage.timestamp,
      text = sharedMessage.text,
      files = sharedMessage.files
    )
  } else {
    val authorId = threadMessage.authorId
    val authorName = threadMessage.authorDisplayName
    val authorAvatarUrl = threadMessage.authorAvatar
    // Only this branch passes the timestamp through j0_2.t with the workspace timezone; the shared
    // branch uses its timestamp as is.
    val timestampMillis =
      j0_2.t(
        threadMessage.timestamp,
        workspaceTimezone
      )
    MessageToShareData(
      originalMessageId = threadMessage.messageId,
      authorId,
      authorName,
      authorAvatarUrl,
      incomeChannelId = channelId,
      incomeChannelName = channelName,
      timestamp = timestampMillis,
      text = threadMessage.messageText,
      files = threadMessage.files
    )
  }
  loadSignal.emit(Pair(message, isPublic))
}
