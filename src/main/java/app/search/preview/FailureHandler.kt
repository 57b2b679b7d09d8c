/*
 * Passes each failure straight to the view model's postFailure, with no retry.
 */
package app.search.preview

import com.alrilia.core.exception.Failure

internal class FailureHandler(
  private val viewModel: MessagesPreviewViewModel
) : Function1<Failure, Unit> {

  override fun invoke(f: Failure) = viewModel.postFailure(f)
}
