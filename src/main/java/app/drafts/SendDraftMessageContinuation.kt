/*
 * Hands a draft item to the view model's draft manager to send, suspending meanwhile.
 */
package app.drafts

import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem

suspend fun sendDraftMessage(
    viewModel: TempMessagesViewModel,
    item: DraftMessageItem
) {
    viewModel.draftMessageManager.sendDraftMessage(item)
}
