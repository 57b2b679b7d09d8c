/*
 * Collects reaction lists only while the receiver's view lifecycle is at least minActiveState.
 * Each restart builds a new collector.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import app.recent.reactions.ReactionListItem

suspend fun Fragment.collectReactions(
  flow: Flow<List<ReactionListItem>>,
  fragment: ThreadsFragment,
  minActiveState: Lifecycle.State,
) = viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
  flow.collectReactions(fragment = fragment)
}
