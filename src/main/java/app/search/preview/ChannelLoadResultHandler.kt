package app.search.preview

import com.alrilia.core.exception.Failure
import result.Result

/**
 * Handles the result of loading the message:
 * a failure goes to RetryFailureHandler, a success goes to ChannelLoadedHandler.
 */
internal class ChannelLoadResultHandler(
  private val viewModel: MessagesPreviewViewModel,
  private val channelId: String
) : Function1<Result<Failure, Unit>, Unit> {

  override fun invoke(f: Result<Failure, Unit>) {
    // Start of the chain: load the message, then look up the channel, then observe the name and
    // start the paged search.
    f.fold(RetryFailureHandler(viewModel), ChannelLoadedHandler(viewModel, channelId))
  }
}
