/*
 * Runs a message shortcut for an app by launching SendMessageShortcutAction on the command
 * handler's viewModelScope with the IO dispatcher.
 */
package app.conversation.messages

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import com.alrilia.feature.conversation.BaseMessagesFragment
import commands.model.SendMessageShortcutAction
import kotlinx.coroutines.launch

class ShortcutLaunchLambda(private val fragment: BaseMessagesFragment<androidx.viewbinding.ViewBinding>) : (String, String, String) -> Unit {
    override fun invoke(messageId: String, shortcut: String, appId: String) {
        // Skipped entirely when the fragment has no appCommandHandler.
        fragment.appCommandHandler?.run {
            // The job belongs to the handler's viewModelScope, so it is cancelled when that view
            // model is cleared, not when the fragment goes away.
            viewModelScope.launch(
                Dispatchers.IO, block = SendMessageShortcutAction(this, appId, messageId, shortcut)
            )
        }
    }
}
