/*
 * Passes each search-result list to SearchResultsUpdater, and collectLatest cancels work on an
 * older list once a newer one arrives.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun NewMessageFragment.SearchResultsCollectorLauncher(
    flow: Flow<List<ConversationItem2.UserItem>>,
    fragment: NewMessageFragment,
) {
    flow.collectLatest { SearchResultsUpdater(it) }
}
