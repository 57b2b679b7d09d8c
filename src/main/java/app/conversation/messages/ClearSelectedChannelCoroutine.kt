package app.conversation.messages

fun ConversationViewModel.`clearSelectedChannel`() {
    // Resets the selected channel; fetchChannel sets it to an id again.
    channelIdState.value = null
}
