package messagelist

import app.channel.members2.MessageListAdapter

private var editingId: String? = null

/**
 * The id of the message being edited, shared by every message list (null when none is).
 */
var MessageListAdapter.Companion.editingMessageId: String?
    get() = editingId
    set(value) {
        editingId = value
    }

/** Rebinds the row of the message with this id, if it is loaded. */
fun MessageListAdapter.notifyMessageChanged(messageId: String) = scrollToMessage(messageId)
