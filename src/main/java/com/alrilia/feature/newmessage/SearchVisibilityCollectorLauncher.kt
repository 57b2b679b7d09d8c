/*
 * Passes each visibility flag to SearchVisibilityUpdater, and collectLatest abandons an older
 * update once a newer flag arrives.
 */
package com.alrilia.feature.newmessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun NewMessageFragment.SearchVisibilityCollectorLauncher(
    flow: Flow<Boolean>,
    fragment: NewMessageFragment,
) {
    flow.collectLatest { SearchVisibilityUpdater(it) }
}
