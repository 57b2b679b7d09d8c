/*
 * Passes each limit value to RecipientLimitUpdater, and collectLatest cancels work on an older
 * value once a newer one arrives.
 */
package com.alrilia.feature.newmessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun NewMessageFragment.RecipientLimitCollectorLauncher(
    flow: Flow<ParticipantLimitState?>,
    fragment: NewMessageFragment,
) {
    flow.collectLatest { RecipientLimitUpdater(it) }
}
