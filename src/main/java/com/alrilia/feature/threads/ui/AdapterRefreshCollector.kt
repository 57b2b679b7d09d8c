package com.alrilia.feature.threads.ui

import databinding.FragmentThreadsBinding
import kotlinx.coroutines.flow.FlowCollector

public class AdapterRefreshCollector(
  private val `$fragment`: ThreadsFragment,
) : FlowCollector<Unit> {
  public override suspend fun emit(value: Unit) {
     val pagingFeaturesToProcess = `$fragment`.binding!! as FragmentThreadsBinding;
      // Clear before adding, so the list holds exactly one entry, Int.MIN_VALUE, when the adapter
      // reloads.
      pagingFeaturesToProcess.recyclerView.positions.clear();
      pagingFeaturesToProcess.recyclerView.positions.add(Int.MIN_VALUE)
      `$fragment`.threadsAdapter.refresh()
      `$fragment`.messageActionsSheet?.dismiss()
  }
}
