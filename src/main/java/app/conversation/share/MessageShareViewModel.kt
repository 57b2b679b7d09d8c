/*
 * Holds the dependencies used to share a message and exposes the shared message text as observable
 * state that starts out empty.
 */
package app.conversation.share

import app.ui.base.BaseViewModel
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import kotlinx.coroutines.flow.MutableStateFlow

class MessageShareViewModel(
    val workspaceContext: WorkspacePreferences,
    val messagesRepository: MessagesRepository,
    val messageTextFormatter: MessageTextFormatter,
) : BaseViewModel()
{
    /**
     * Null means no text is set; collectors see each new value that is assigned.
     */
    val sharedMessageText: MutableStateFlow<MessageText?> = MutableStateFlow(null)
}
