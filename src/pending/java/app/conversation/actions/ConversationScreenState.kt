package app.conversation.actions

import com.alrilia.feature.conversation.data.ConversationItem
import kotlinx.coroutines.flow.MutableStateFlow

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
