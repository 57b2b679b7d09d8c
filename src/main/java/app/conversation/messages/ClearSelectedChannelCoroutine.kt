/*
 * Clears the view model's selected channel by setting channelId's value to null.
 */
package app.conversation.messages

import app.conversation.actions.ConversationViewModel

fun ConversationViewModel.`clearSelectedChannel`() {
    channelId.value = null
}
