/*
 * Builds a MessageReminder for the given message and channel for the user taken from the sheet's
 * workspace context, and hands it to the fragment's lifecycle observer to schedule. Whatever the
 * scheduling callback returns is passed on to the chat view model's setReminder.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.remind_me.MessageReminder
import androidx.viewbinding.ViewBinding

private class ReminderCreateHandler(
    private val sheet: MessageActionsBottomSheetDialogFragment,
    private val fragment: BaseMessagesFragment<ViewBinding>
) : (String, String) -> Unit {

    override fun invoke(messageId: String, channelId: String) {
        val userId = sheet.workspaceContext.userId()
        // A null or blank user id ends the call before any reminder is built, so nothing is
        // scheduled.
        if (userId.isNullOrBlank()) return
        val reminder = MessageReminder(userId = userId, channelId = channelId, messageId = messageId)
        fragment.lifecycleObserver.scheduleReminder(reminder) {
            // This is skipped when the fragment has no chat view model at the moment the callback
            // runs.
            fragment.chatViewModel?.setReminder(it)
        }
    }
}
