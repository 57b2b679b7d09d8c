package app.conversation.share

// Clears the formatted shared message text.
private suspend inline fun SharedMessageTextCoroutine(viewModel: MessageShareViewModel)
{
    // Setting null resets the flow, so collectors see no shared text.
    viewModel.sharedMessageText.value = null
}
