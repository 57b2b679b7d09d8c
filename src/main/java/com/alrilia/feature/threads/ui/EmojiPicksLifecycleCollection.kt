/*
 * Runs emoji-pick collection only while the receiver's view lifecycle is at least minActiveState,
 * cancelling it below that state and restarting it above it.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectEmojiPicks(
  flow: Flow<Pair<String, String>>,
  fragment: ThreadsFragment,
  minActiveState: Lifecycle.State,
) = viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
  flow.collectEmojiPicks(fragment = fragment)
}
