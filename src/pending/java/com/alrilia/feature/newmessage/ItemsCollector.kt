/*
 * Collects user-item lists only while baseFragment's view lifecycle is at least state, restarting
 * the collection on each return.
 */
package com.alrilia.feature.newmessage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import kotlinx.coroutines.flow.Flow
import androidx.fragment.app.Fragment

internal suspend fun NewMessageFragment.ItemsCollector(
    baseFragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<List<ConversationItem2.UserItem>>,
    fragment: NewMessageFragment,
) = baseFragment.viewLifecycleOwner.repeatOnLifecycle(state) {
    // The labelled this is the NewMessageFragment receiver, not the CoroutineScope the
    // repeatOnLifecycle block runs in.
    this@ItemsCollector.ItemsCollectorLauncher(flow, fragment)
}
