/*
 * Collects the limit flow only while baseFragment's view lifecycle is at least state, restarting
 * it on each return and suspending until the view is destroyed.
 */
package com.alrilia.feature.newmessage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import androidx.fragment.app.Fragment

internal suspend fun NewMessageFragment.RecipientLimitCollector(
    baseFragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<ParticipantLimitState?>,
    fragment: NewMessageFragment,
) = baseFragment.viewLifecycleOwner.repeatOnLifecycle(state) {
    this@RecipientLimitCollector.RecipientLimitCollectorLauncher(flow, fragment)
}
