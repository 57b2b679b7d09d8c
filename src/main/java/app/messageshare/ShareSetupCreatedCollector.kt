/*
 * Feeds destination lists into the search results adapter while the lifecycle is at least CREATED.
 * The call suspends until the activity is destroyed.
 */
package app.messageshare

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.feature.conversation.share.MessageShareActivity
import com.alrilia.feature.newmessage.NewMessageViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects destinations and submits them to the search results adapter.
 */
suspend fun MessageShareActivity.collectShareSetup(newMessage: NewMessageViewModel) =
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        // A null list is submitted as an empty one.
        newMessage.destinations.collectLatest { items ->
            searchResultsAdapter.submitList(items.orEmpty())
        }
    }
