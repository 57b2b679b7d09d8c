package app.messageshare

import com.alrilia.feature.conversation.data.MessagesRepository
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences

/**
 * View model for sharing messages.
 */
class MessageShareViewModel(
    val workspaceContext: WorkspacePreferences,
    val messagesRepository: MessagesRepository
) : BaseViewModel()
