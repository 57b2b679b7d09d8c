package com.alrilia.feature.newmessage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import kotlinx.coroutines.flow.Flow
import v1.k_2

/**
 * Collection starts when the lifecycle reaches state, is cancelled below it, and restarts on
 * return.
 */
internal suspend fun NewMessageFragment.SearchResultsCollector(
    baseFragment: k_2,
    state: Lifecycle.State,
    flow: Flow<List<ConversationItem2.UserItem>>,
    fragment: NewMessageFragment,
) = baseFragment.i0().repeatOnLifecycle(state) {
    this@SearchResultsCollector.SearchResultsCollectorLauncher(flow, fragment)
}
