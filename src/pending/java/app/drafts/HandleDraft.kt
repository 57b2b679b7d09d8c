/*
 * Decides whether the user may post in a channel, then hands the composed text to draft handling
 * and marks the view model inactive. Archived channels block posting, and so do restricted ones
 * the user cannot post in. If the channel is not cached and the remote fetch fails, posting is
 * treated as allowed. A blocked channel passes a null channel id to the draft handler.
 */
package app.drafts

import app.draft.HandleDraftSuspend
import app.feature.handlers.Either
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.launch

internal class HandleDraft(
    private val viewModel: TempMessagesViewModel,
    private val channelId: String,
    private val messageText: MessageText,
) {
    suspend operator fun invoke() {
        // The channel is looked up in the local cache first and fetched only when it is missing.
        val cachedChannel = viewModel.channelsRepository.channelDao.getChannel(viewModel.workspaceId, channelId)
        // The cached row supplies its own canPost flag, while a fetched channel checks its posting
        // policy against the current user.
        val cannotPost = if (cachedChannel != null) {
            cachedChannel.isArchived || (!cachedChannel.canPost && cachedChannel.isRestricted)
        } else {
            when (val result = viewModel.channelsRepository.fetchChannel(viewModel.workspaceId, channelId)) {
                is Either.Success -> {
                    val channel = result.value.channel
                    channel.isArchived ||
                        (!channel.postingPolicy.allows(viewModel.currentUser) && channel.isRestricted)
                }

                is Either.Failure -> false
            }
        }
        val draftMessageManager = viewModel.draftMessageManager
        val draftChannelId = if (cannotPost) null else channelId
        // The draft work is launched on the app scope and not awaited, so isActive becomes false
        // before it finishes and the work can outlive this call.
        draftMessageManager.appScope.launch {
            HandleDraftSuspend(
                manager = draftMessageManager,
                messageComposeItem = draftChannelId,
                messageText = messageText,
                attachmentFlow = false,
            ).invoke()
        }
        viewModel.isActive = false
    }
}
