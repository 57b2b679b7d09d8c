/*
 * Lists the user's direct-message conversations and shows an empty state when there are none.
 * onViewCreated builds the adapter, gets the view model, collects its flow into the list and then
 * stores the view model. onResume asks the view model to fetch again, so each return to the screen
 * reloads the data. Item clicks and the empty state's button are passed to the host callbacks.
 */
package com.alrilia.feature.home.direct

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.conversation.di.DirectMessageCallback
import app.conversation.di.DirectMessageItem
import app.conversation.di.DirectMessagesAdapter
import app.conversation.di.DirectMessagesViewModel
import app.ui.binding.EmptyStateListBinding
import app.ui.common2.ItemSpacingDecoration
import app.ui.observeLiveData
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.EmptyListStateView
import kotlinx.coroutines.launch

class DirectMessagesFragment :
    BaseFragment<EmptyStateListBinding>() {

    /**
     * Assigned at the end of onViewCreated and read in onResume, which runs after the view is
     * created in the normal fragment order.
     */
    private lateinit var viewModel: DirectMessagesViewModel

    private lateinit var dmsAdapter: DirectMessagesAdapter

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): EmptyStateListBinding {
        val view = inflater.inflate(R.layout.fragment_direct_messages, parent, false)
        // Every child view is required; the id of the first missing one is reported.
        var id = R.id.rvDMs
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
            id = R.id.tvNoDirectMessages
            val tvNoDirectMessages = ViewBindings.findChildViewById<EmptyListStateView>(view, id)
            if (tvNoDirectMessages != null) {
                return EmptyStateListBinding(view as ConstraintLayout, recyclerView, tvNoDirectMessages)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onResume() {
        super.onResume()

        // Launched in the view model's scope, so the fetch is not cancelled when this view is
        // destroyed.
        viewModel.viewModelScope.launch { viewModel.fetchDirectMessages() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dmsAdapter = DirectMessagesAdapter(
            object : DirectMessageCallback {
                override fun onClick(item: DirectMessageItem) {
                    // Passes the conversation's channel id and null to the host; nothing happens
                    // while no host is attached.
                    hostCallbacks?.onSelection(item.channelId, null)
                }
            },
            workspaceContext,
        )
        // The decoration is added only when none is present, so running this again on the same
        // RecyclerView does not double the spacing.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        }
        binding.recyclerView.adapter = dmsAdapter
        // Scoped to this fragment, so the same instance outlives view re-creation; it is stored in
        // the field only after the collectors are set up.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(DirectMessagesViewModel::class.java)

        // Collects the direct messages while the view is at least created.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each emission replaces the adapter's whole list, and an empty list makes the
                // empty-state view visible.
                viewModel.directMessagesFlow.collect { messages ->
                    binding.tvNoDirectMessages.isVisible = messages.isEmpty()
                    dmsAdapter.submitList(messages)
                }
            }
        }

        // Failures reported by the view model are passed to handleFailure.
        observeLiveData(viewModel.failures, this::handleFailure)
        this.viewModel = viewModel
        // The empty state's button opens a draft with no preset recipient.
        binding.tvNoDirectMessages.setActionButtonClickListener {
            hostCallbacks?.openDraft(null)
        }
    }
}
