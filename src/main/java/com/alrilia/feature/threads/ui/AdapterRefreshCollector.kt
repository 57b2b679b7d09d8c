/*
 * Each emission resets the list's visible item ids to a lone Int.MIN_VALUE, refreshes the threads
 * adapter and dismisses any open message actions sheet.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.databinding.FragmentThreadsBinding
import kotlinx.coroutines.flow.FlowCollector

public class AdapterRefreshCollector(
  private val `$fragment`: ThreadsFragment,
) : FlowCollector<Unit> {
  public override suspend fun emit(value: Unit) {
     // The !! throws if the binding is null, so emissions must arrive while the view exists.
     val pagingFeaturesToProcess = `$fragment`.binding!! as FragmentThreadsBinding;
      pagingFeaturesToProcess.threadList.visibleItemIds.clear();
      pagingFeaturesToProcess.threadList.visibleItemIds.add(Int.MIN_VALUE)
      `$fragment`.threadsAdapter.refresh()
      `$fragment`.messageActionsSheet?.dismiss()
  }
}
