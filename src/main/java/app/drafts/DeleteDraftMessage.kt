/*
 * Persists the draft with the given id through the view model's draft manager, passing notify as
 * the send-to-channel flag.
 */
package app.drafts

internal class DeleteDraftMessage(
    private val viewModel: TempMessagesViewModel,
    private val draftId: String,
    private val notify: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.draftMessageManager.persistDraft(
            draftMessageId = draftId,
            isAlsoSendToChannel = notify,
        )
    }
}
