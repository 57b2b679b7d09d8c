package app.drafts

internal class OnScheduleEditedSuccessMessageHandled(
    private val viewModel: TempMessagesViewModel,
) {
    suspend operator fun invoke() {
        // send suspends while the channel's buffer is full.
        viewModel.toastChannel.send(null)
    }
}
