package app.search.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.chat.embedded.ChannelWithUsers

/** Invoked with the channel live data once the channel is loaded */
internal class ChannelLiveDataObserver(
  private val viewModel: MessagesPreviewViewModel,
  private val channelId: String
) : Function1<LiveData<ChannelWithUsers>, Boolean> {

  override fun invoke(it: LiveData<ChannelWithUsers>): Boolean {
    // The name source is attached before the search starts. With replay 1 and DROP_OLDEST, tryEmit
    // never suspends and returns true.
    viewModel.channelIdLiveData.addSource(it, Observer(ChannelLiveDataUpdater(viewModel)))
    return viewModel.searchTrigger.tryEmit(channelId)
  }
}
