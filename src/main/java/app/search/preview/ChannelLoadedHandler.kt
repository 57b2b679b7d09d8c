package app.search.preview

import app.channels.GetChannelUseCase

/**
 * Invoked when the message is loaded.
 * Triggers getting channel use case to load information about a channel (eg: name)
 */
internal class ChannelLoadedHandler(
  private val viewModel: MessagesPreviewViewModel,
  private val channelId: String
) : Function1<Unit, Unit> {

  override fun invoke(u: Unit) {
    // Runs only after the message load succeeded. channelId is passed on so the search can start
    // later.
    viewModel.getChannelUseCase(GetChannelUseCase.Params(channelId),
        ChannelResultHandler(viewModel, channelId))
  }
}
