/*
 * Routes the result of the channel lookup: a failure is posted through FailureHandler, and the
 * channel live data goes to ChannelLiveDataObserver.
 */
package app.search.preview

import androidx.lifecycle.LiveData
import com.alrilia.core.exception.Failure
import app.chat.embedded.ChannelWithUsers
import result.Result

internal class ChannelResultHandler(
  private val viewModel: MessagesPreviewViewModel,
  private val channelId: String
) : Function1<Result<Failure, LiveData<ChannelWithUsers>>, Unit> {

  override fun invoke(f: Result<Failure, LiveData<ChannelWithUsers>>) {
    f.fold(FailureHandler(viewModel), ChannelLiveDataObserver(viewModel, channelId))
  }
}
