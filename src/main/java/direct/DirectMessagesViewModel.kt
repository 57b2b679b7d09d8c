/*
 * Bundles the message, emoji and text-formatting dependencies that direct-message list rows are
 * built from, and exposes the active user id.
 */
package direct

import app.ui.base.BaseViewModel
import com.alrilia.feature.conversation.data.MessagesRepository
import app.callback.EmojisRepository
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences

class DirectMessagesViewModel(
    val messagesRepository: MessagesRepository,
    val emojisRepository: EmojisRepository,
    private val workspaceContext: WorkspacePreferences,
    val textFormatter: MessageTextFormatter
) : BaseViewModel() {

    /**
     * Returns an empty string, not null, when no active user id is stored.
     */
    fun activeUserId(): String = workspaceContext.getActiveUserId().orEmpty()

}
