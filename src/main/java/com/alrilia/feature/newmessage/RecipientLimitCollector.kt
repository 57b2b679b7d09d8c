package com.alrilia.feature.newmessage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import v1.k_2

/**
 * Suspends until the lifecycle is destroyed, collecting only while it is at least state.
 */
internal suspend fun NewMessageFragment.RecipientLimitCollector(
    baseFragment: k_2,
    state: Lifecycle.State,
    flow: Flow<ParticipantLimitState?>,
    fragment: NewMessageFragment,
) = baseFragment.i0().repeatOnLifecycle(state) {
    this@RecipientLimitCollector.RecipientLimitCollectorLauncher(flow, fragment)
}
