/*
 * Collects actionables only while the receiver's view lifecycle is at least minActiveState. The
 * receiver sets that lifecycle, while the separate fragment argument hosts the sheets.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import app.conversation.actions.ActionableMessageVariant

suspend fun Fragment.collectActionables(
  flow: Flow<ActionableMessageVariant>,
  fragment: ThreadsFragment,
  minActiveState: Lifecycle.State,
) = viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
  flow.collectActionables(fragment = fragment)
}
