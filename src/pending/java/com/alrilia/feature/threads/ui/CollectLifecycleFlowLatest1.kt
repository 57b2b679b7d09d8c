/*
 * Submits each PagingData from the flow to the threads adapter while the fragment's view lifecycle
 * is at least state.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

public suspend fun CollectLifecycleFlowLatest1(
  owner: Fragment,
  fragment: ThreadsFragment,
  state: Lifecycle.State,
  flow: Flow<PagingData<MessageState.MessageData>>,
) {
  owner.viewLifecycleOwner.repeatOnLifecycle(state) {
    // collectLatest cancels a still-running submitData when newer paging data arrives.
    flow.collectLatest { pagingData ->
         fragment.threadsAdapter.submitData(pagingData)
    }
  }
}
