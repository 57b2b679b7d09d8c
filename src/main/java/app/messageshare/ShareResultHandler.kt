package app.messageshare

class ShareResultHandler(val viewModel: MessageShareViewModel, val onSuccess: () -> Unit) :
    (result.Result<Unit>) -> Unit {

    override fun invoke(result: result.Result<Unit>) {
        // A failure is posted through the view model, and success only runs onSuccess.
        result.fold(ShareFailureHandler(viewModel), ShareCompletionHandler(onSuccess))
    }
}
