/*
 * Hands the fetch of a thread's root message to the messages repository and suspends until that
 * call returns.
 */
package app.conversation.messages

import app.conversation.actions.ConversationViewModel

suspend fun ConversationViewModel.fetchThreadRootMessage(channelId: String, threadRootMessageId: String) {
    messagesRepository.fetchThreadRootMessage(channelId, threadRootMessageId)
}
