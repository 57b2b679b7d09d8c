package app.conversation.actions

import com.alrilia.feature.conversation.data.ConversationItem
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import app.conversation.messages.joinChannelCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/*
 * The names the message screens use for the conversation view model's state.
 */

/** The conversation shown, or null before it has loaded (see getFirstItem). */
fun ConversationViewModel.getItem(): ConversationItem? = getFirstItem()

/** The root message of the thread shown; null on a channel screen. */
val ConversationViewModel.threadId: MutableStateFlow<String?>
    get() = messageId

/** Whether the conversation shown is a public channel. */
val ConversationViewModel.isPublicChannel: Boolean
    get() = (getFirstItem() as? ConversationItem.ChannelItem)?.isPublic == true

/** The conversation shown, or null before it has loaded (see getFirstItem). */
val ConversationViewModel.conversationItem: ConversationItem?
    get() = getFirstItem()

/** Each state of the conversation shown, as it loads and changes. */
val ConversationViewModel.conversationItemState: kotlinx.coroutines.flow.Flow<ConversationItem>
    get() = conversation

/** The failures of this view model, as the screens observe them. */
val ConversationViewModel.failures
    get() = failureEvents

/** Opens the conversation [channelId] in this view model and marks it read once it is the one shown. */
fun ConversationViewModel.markChannelAsRead(channelId: String) {
    fetchChannel(channelId)
    viewModelScope.launch {
        this@markChannelAsRead.channelId.first { it == channelId }
        markAsRead(localOnly = false)
    }
}

/** Joins the conversation shown; the outcome, with [command] to run then, goes to markReadEvents. */
suspend fun ConversationViewModel.joinChannel(animate: Boolean, command: commands.model.AppCommand?) =
    joinChannelCoroutine(animate, command)
