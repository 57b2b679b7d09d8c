/*
 * Hands each user-item list to ItemsUpdater, called by its package-qualified name, and
 * collectLatest drops work on an older list when a newer one arrives.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun NewMessageFragment.ItemsCollectorLauncher(
    flow: Flow<List<ConversationItem2.UserItem>>,
    fragment: NewMessageFragment,
) {
    flow.collectLatest { com.alrilia.feature.newmessage.ItemsUpdater(it) }
}
