/*
 * Writes the given conversation id, possibly null, into the scheduled manager's state.
 */
package app.drafts

fun setParam(viewModel: TempMessagesViewModel, param: String?) {
    viewModel.scheduledMessageManager.conversationIdState.value = param
}
