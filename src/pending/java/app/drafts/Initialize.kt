/*
 * Stores thread ids on the view model, sets the channel parameter in a separate coroutine, then
 * emits a composer mode. A non-null thread id is checked first, so it selects Edit even when user
 * and draft ids are also present. Otherwise a user id plus a draft id sets the scheduled manager's
 * params and selects Scheduled, and any other case sets the draft manager's params and selects
 * Draft.
 */
package app.drafts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class Initialize(
    private val viewModel: TempMessagesViewModel,
    private val userId: String?,
    private val workspaceId: String?,
    private val threadId: String?,
    private val draftId: String?,
    private val token: String?,
) {
    suspend operator fun invoke() {
        // A blank or null user id is stored as null.
        viewModel.threadParentId = userId.takeIf { !it.isNullOrBlank() }
        viewModel.threadRootId = workspaceId
        // Because this runs in its own coroutine, the channel parameter may be set only after the
        // mode has been emitted.
        viewModel.viewModelScope.launch {
            viewModel.channelsRepository.setChannelParam(userId)
        }
        viewModel.selectedChannelState.emit(
            when {
                threadId != null -> ComposerMode.Edit
                userId != null && draftId != null -> {
                    viewModel.scheduledMessageManager.setScheduledMessageParam(
                        chatId = userId,
                        draftId = draftId,
                    )
                    ComposerMode.Scheduled
                }

                else -> {
                    viewModel.draftMessageManager.setDraftMessageParam(
                        channelId = userId.takeUnless { it.isNullOrBlank() },
                        draftId = workspaceId,
                        canSendMessage = token,
                    )
                    ComposerMode.Draft
                }
            }
        )
    }
}
