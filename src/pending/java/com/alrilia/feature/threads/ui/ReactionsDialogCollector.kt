/*
 * Shows each emitted reaction list in a new cancelable dialog. It inflates the reactions layout
 * and binds a ReactionListAdapter whose action dismisses the dialog, then submits the list and
 * shows the dialog.
 */
package com.alrilia.feature.threads.ui

import android.app.Dialog
import android.view.LayoutInflater
import app.ui.binding.ReactionsDialogBinding
import com.alrilia.R
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.ContextActionClickListener
import app.recent.reactions.ReactionListAdapter
import app.recent.reactions.ReactionListItem
import app.threads.di.DismissDialogAction

class ReactionsDialogCollector(
  private val fragment: ThreadsFragment,
) : FlowCollector<List<ReactionListItem>> {

  override suspend fun emit(value: List<ReactionListItem>) {
    val reactions = value
    val binding: ReactionsDialogBinding = fragment.requireContext().let(LayoutInflater::from)
      .let(ReactionsDialogBinding::inflate)

    val dialog = Dialog(fragment.requireContext(), R.style.ReactionsDialog).apply {
      setContentView(binding.root)
      setCancelable(true)
    }
    val dismissDialogAction = DismissDialogAction(dialog)
    // apply passes the new adapter to the list's setAdapter and returns the adapter for
    // submitList.
    val adapter = ReactionListAdapter(dismissDialogAction).apply(binding.reactionList::setAdapter)
    // An empty list still shows the dialog.
    adapter.submitList(reactions)

    binding.container.setOnClickListener(ContextActionClickListener(dialog, 2))
    dialog.show()
  }
}
