/*
 * Feeds an Int flow to ReplyCountSnackbarCollector while the fragment's view lifecycle is at least
 * state, cancelling collection below it and restarting on return.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

public suspend fun CollectLifecycleFlow7(
  owner: Fragment,
  fragment: ThreadsFragment,
  state: Lifecycle.State,
  flow: Flow<Int>,
) {
  owner.viewLifecycleOwner.repeatOnLifecycle(state) {
    flow.collect(ReplyCountSnackbarCollector(fragment))
  }
}
