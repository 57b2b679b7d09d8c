/*
 * When a draft is selected, stops audio playback and then deletes that draft and its files on the
 * IO dispatcher, in the view model's scope. With no draft selected, it does nothing. Because the
 * work runs in viewModelScope, it is cancelled only when the view model is cleared.
 */
package app.drafts.ui

import androidx.lifecycle.viewModelScope
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SendDraftAction(
    private val fragment: DraftsFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.selectedDraft?.let {
            fragment.audioPlayer.stop()
            fragment.viewModel.value.run {
                viewModelScope.launch(Dispatchers.IO) {
                    deleteDraft(it.draftMessageId, it.files)
                }
            }
        }
    }
}
