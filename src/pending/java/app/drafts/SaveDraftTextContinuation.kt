/*
 * Keeps the editor text in the draft manager only while the composer is in draft mode, and clears
 * it otherwise.
 */
package app.drafts

import android.text.Editable

fun saveDraftText(viewModel: app.drafts.TempMessagesViewModel, draftText: Editable?) {
    val draftMessageManager = viewModel.draftMessageManager
    if (viewModel.selectedChannelState.value is ComposerMode.Draft) {
        draftMessageManager.editableText = draftText
    } else {
        draftMessageManager.editableText = null
    }
}
