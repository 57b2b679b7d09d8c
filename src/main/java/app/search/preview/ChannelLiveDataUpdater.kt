package app.search.preview

import com.alrilia.feature.conversation.data.ConversationItem
import app.chat.embedded.ChannelWithUsers
import com.alrilia.feature.database.embedded.getChannelName

/**
 * Invoked when the channel live data emits. It updates the channel name prefixed with `#`
 */
internal class ChannelLiveDataUpdater(
  private val viewModel: MessagesPreviewViewModel
) : Function1<ChannelWithUsers?, Unit> {

  override fun invoke(channelWithUsers: ChannelWithUsers?) {
    // Set the channel name
    val userId = viewModel.userId
    channelWithUsers?.getChannelName(userId)?.let { viewModel.channelIdLiveData.value = "#$it" }

    // Update the channel snapshot.
    channelWithUsers?.let {
      // Only a non-null channel replaces the snapshot, so a null emission keeps the previous
      // conversation item.
      viewModel.conversationItemLiveData.value = ConversationItem.create(it, userId)
    }
  }
}
