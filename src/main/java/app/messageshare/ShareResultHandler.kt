/*
 * Routes a share result: failures are posted via ShareFailureHandler, and success runs onSuccess
 * through ShareCompletionHandler.
 */
package app.messageshare

import com.alrilia.core.exception.Failure

class ShareResultHandler(val viewModel: MessageShareViewModel, val onSuccess: () -> Unit) :
    (result.Result<Failure, Unit>) -> Unit {

    override fun invoke(result: result.Result<Failure, Unit>) {
        result.fold(ShareFailureHandler(viewModel), ShareCompletionHandler(onSuccess))
    }
}
