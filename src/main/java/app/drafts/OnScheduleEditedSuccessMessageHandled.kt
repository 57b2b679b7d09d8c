package app.drafts

internal class OnScheduleEditedSuccessMessageHandled(
    private val viewModel: TempMessagesViewModel,
) {
    suspend operator fun invoke() {
        // Drops any toast still held for replay, so a shown one is not shown again.
        viewModel.internalToastMsg.resetReplayCache()
    }
}
