package app.search.preview

import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.isTerminal

/** On a terminal failure triggers a retry, otherwise posts the failure */
internal class RetryFailureHandler(
  private val viewModel: MessagesPreviewViewModel
) : Function1<Failure, Any?> {

  /**
   * Terminal failures are not shown. They emit on retryTrigger, whose replay of 1 keeps the latest
   * signal for late collectors.
   */
  override fun invoke(f: Failure): Any = when (f.isTerminal()) {
    true -> viewModel.retryTrigger.tryEmit(Unit)
    else -> viewModel.postFailure(f)
  }
}
