/*
 * While the activity is at least created, each destinations list from the new-message view model
 * is handed to the activity's search results adapter.
 */
package app.conversation.share

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.feature.conversation.share.MessageShareActivity
import com.alrilia.feature.newmessage.NewMessageViewModel
import kotlinx.coroutines.flow.collectLatest

class MentionSuggestionsCollector(
    private val activity: MessageShareActivity,
    private val newMessageViewModel: NewMessageViewModel,
) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // A null destinations value clears the adapter by submitting an empty list.
            newMessageViewModel.destinations.collectLatest { destinations ->
                activity.searchResultsAdapter.submitItems(destinations ?: emptyList())
            }
        }
    }
}
