/*
 * Shows a searchable list of share recipients and reports the one the user picks. Typing in the
 * search field calls the fragment-scoped NewMessageViewModel, whose destinations flow refills the
 * adapter, and every row click funnels into one selection method. A picked direct user first goes
 * through the direct-channel use case, while a channel or group is written straight to the
 * activity-scoped ShareViewModel before navigating back. Injection in onAttach has to finish
 * before onViewCreated reads viewModelFactory.
 */
package com.alrilia.feature.share.recipient

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.newmessage.Destination
import com.alrilia.feature.newmessage.NewMessageSearchAdapter
import com.alrilia.feature.newmessage.NewMessageViewModel
import com.alrilia.feature.newmessage.SearchResult
import app.entity.MemberRole
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result
import com.alrilia.databinding.FragmentChooseRecipientBinding
import home.OpenDirectChannelWithUserUseCase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.newmessage.ui.ChannelResultObserver
import app.newmessage.ui.NullSafeStringCallback
import app.share.recipient.DmChannelSelectedHandler
import app.richtext2.NewlineStripFilter
import share.flow.Recipient
import share.flow.ShareViewModel
import share.flow.workspaceId
import app.ui.observeFlowLiveData

class ChooseRecipientFragment : BaseFragment<ViewBinding>() {

    /**
     * Adapter whose click callbacks are wired in onViewCreated, so rows built before that have
     * nowhere to report clicks.
     */
    private val recipientAdapter = NewMessageSearchAdapter(false)
    private lateinit var shareViewModel: ShareViewModel
    private lateinit var newMessageViewModel: NewMessageViewModel

    /**
     * Throws if accessed while viewBinding is null.
     */
    override val binding: FragmentChooseRecipientBinding
        get() = viewBinding!! as FragmentChooseRecipientBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_choose_recipient, container, false)
        // Binds the views by hand and reports the first one missing from the layout.
        var missingId = R.id.etSearch
        // missingId is moved forward before each lookup, so the exception names the first absent
        // view; for example, if only rvRecipients is absent, the message names rvRecipients.
        val etSearch = ViewBindings.findChildViewById<EditText>(view, R.id.etSearch)
        if (etSearch != null) {
            missingId = R.id.rvRecipients
            val rvRecipients = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvRecipients)
            if (rvRecipients != null) {
                missingId = R.id.topAppBar
                val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                if (topAppBar != null) {
                    missingId = R.id.vToolbarShadow
                    // vToolbarShadow is only checked for presence and is not passed into the
                    // binding.
                    if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                        return FragmentChooseRecipientBinding(
                            view as ConstraintLayout,
                            etSearch,
                            rvRecipients,
                            topAppBar
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topAppBar.setNavigationOnClickListener { activity?.finish() }

        // The direct, channel and group callbacks all route through the same overload, which turns
        // each SearchResult into a Destination.
        recipientAdapter.apply {
            onDirectClick = { onRecipientSelected(it) }
            onChannelClick = { onRecipientSelected(it) }
            onGroupClick = { onRecipientSelected(it) }
        }
        binding.rvRecipients.adapter = recipientAdapter

        // Scoped to the activity, so recipientResult is shared with anything else in the activity
        // that uses ShareViewModel; the search view model below lives only as long as this
        // fragment.
        shareViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get()
        newMessageViewModel = ViewModelProvider(this, viewModelFactory).get()

        // The flag is set before any search is issued, so the first results already reflect it.
        newMessageViewModel.showExternalOnly.value = true
        observeFlowLiveData(newMessageViewModel.errors, ::handleFailure)

        // With no selected workspace, both searches keep whatever workspace id they already had.
        val workspaceId = shareViewModel.selectedWorkspace.value?.workspaceId
        if (workspaceId != null) {
            newMessageViewModel.channelSearch.workspaceId.value = workspaceId
            newMessageViewModel.userSearch.workspaceId.value = workspaceId
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches CREATED and is cancelled when
            // the view is destroyed; collectLatest abandons an unfinished display when a newer
            // list arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                newMessageViewModel.destinations.collectLatest(::displayResults)
            }
        }

        // Assigning the array replaces any filters the layout had with the newline-stripping one.
        binding.etSearch.filters = arrayOf(NewlineStripFilter())
        binding.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit, including one that empties the field, so clearing the
                    // text also issues a search.
                    newMessageViewModel.searchDestinations(s.toString())
                }
            }
        )
    }

    private fun displayResults(destinations: List<Destination>?) {
        // A null list is shown as an empty one.
        recipientAdapter.submitItems(destinations.orEmpty())
    }

    private fun onRecipientSelected(destination: Destination) {
        // A direct user has no ready recipient id here, so the direct-channel use case runs for
        // that single user in the selected workspace, which may be null. Its result passes through
        // ChannelResultObserver to DmChannelSelectedHandler, which holds this fragment and the
        // destination.
        if (destination is Destination.Direct) {
            val viewModel = newMessageViewModel
            val userId = destination.userId
            val workspaceId = shareViewModel.selectedWorkspace.value?.workspaceId
            val callback = DmChannelSelectedHandler(this, destination)
            viewModel.openDirectChannelWithUserUseCase.execute(
                OpenDirectChannelWithUserUseCase.Params(workspaceId, setOf(userId), true),
                ChannelResultObserver(viewModel, NullSafeStringCallback(callback))
            )
        } else {
            // Channels and groups already carry an id and a name, so they are returned at once.
            dismissWithResult(Recipient(destination.id, destination.name))
        }
    }

    private fun onRecipientSelected(result: SearchResult) = onRecipientSelected(result.toDestination())

    fun dismissWithResult(recipient: Recipient) {
        // The result is stored before back navigation so that it is already set when this screen
        // closes.
        shareViewModel.recipientResult.value = recipient
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, which relies on the injected viewModelFactory.
        component.inject(this)
    }
}

/** Starts the use case and hands its result to [onResult]. */
private fun <T, P> UseCase<T, P>.execute(params: P, onResult: (Result<Failure, T>) -> Unit) =
    invoke(params, onResult)

/** The destination a picked search row stands for. */
private fun SearchResult.toDestination(): Destination = when (this) {
    is SearchResult.Direct -> Destination.Direct(
        userId, displayName, email, avatar, isPresent, isInDnd, isAlriliaBot, isAddonBot,
        MemberRole.valueOf(userRole.name), isSelfChannel
    )
    is SearchResult.Channel -> Destination.Channel(channelId, channelName, isPublic, isArchived)
    is SearchResult.Group -> Destination.Group(groupId, groupName, members)
}
