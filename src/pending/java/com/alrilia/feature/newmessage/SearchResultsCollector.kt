/*
 * Collects search results only while baseFragment's view lifecycle is at least state, restarting
 * on each return; baseFragment must have a view, since viewLifecycleOwner throws otherwise.
 */
package com.alrilia.feature.newmessage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import kotlinx.coroutines.flow.Flow
import androidx.fragment.app.Fragment

internal suspend fun NewMessageFragment.SearchResultsCollector(
    baseFragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<List<ConversationItem2.UserItem>>,
    fragment: NewMessageFragment,
) = baseFragment.viewLifecycleOwner.repeatOnLifecycle(state) {
    this@SearchResultsCollector.SearchResultsCollectorLauncher(flow, fragment)
}
