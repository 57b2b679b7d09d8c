package com.alrilia.feature.newmessage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.feature.conversation.BaseMessagesFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.schedule.ScheduleMessagesViewModel
import app.conversation.messages.SuggestionsViewModel

class NewMessageFragment : BaseMessagesFragment() {

    private val viewModel: NewMessageViewModel by viewModels()
    private val suggestionsViewModel: SuggestionsViewModel by viewModels()

    // Scoped to a standalone store so its state is not shared with other screens
    private val scheduleViewModel: ScheduleMessagesViewModel by viewModels(ownerProducer = {
        object : ViewModelStoreOwner {
            /**
             * This store belongs to no lifecycle owner, so the view model lives only as long as
             * this fragment instance.
             */
            override val viewModelStore: ViewModelStore = ViewModelStore()
        }
    })
    private val searchResultsAdapter: SearchResultsAdapter by lazy { SearchResultsAdapter() }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(view, savedInstanceState)
        setupUserInput()
        setupTextFormattingUi()
        setupSuggestions(binding.rvUserSuggestionsContainer, null, suggestionsViewModel)
        binding.rvSearchResults.adapter = searchResultsAdapter
    }

    override fun createViewModels() {
        with(viewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    destinations.collectLatest(::displayResults)
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    events.collectLatest { state ->
                        if (state.isNewDirectMessage and state.isScheduledMessage) {
                            state.channelId?.let { sendScheduledMessage(it) }
                        } else if (state.isNewDirectMessage) {
                            // A new direct message marks the channel as new before sending the
                            // text or running the app command.
                            onChannelSelected(state.channelId, true)
                            sendOrRunCommand(state.channelId, state.appCommand)
                        } else {
                            onChannelSelected(state.channelId, false)
                        }
                    }
                }
            }
            failure(failure, ::handleFailure)
        }
        with(suggestionsViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    suggestionSelection.collectLatest { (suggestion, query) ->
                        if (suggestion != null) {
                            getMessageInput().insertSuggestion(suggestion, query, getWorkspaceId())
                        }
                    }
                }
            }
        }
        draftViewModel?.let { draftVm ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Drafts are collected only while resumed. The draft state is rendered even when
                // the draft is null or cannot be restored.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    draftVm.draftMessage.collectLatest { draft ->
                        if (canRestoreDraft() && draft != null) {
                            setInputText(draft.text)
                        }
                        renderDraftState(draftVm.draftState)
                    }
                }
            }
            failure(draftVm.failure, ::handleFailure)
        }
        with(scheduleViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Uses collect rather than collectLatest, so each scheduled event runs fully:
                    // the input and draft are cleared before onMessageScheduled is told.
                    scheduledEvents.collect { channelId ->
                        getMessageInput().clear()
                        draftViewModel?.clearDraft()
                        onMessageScheduled(channelId)
                    }
                }
            }
        }
    }

    private fun displayResults(results: List<Destination>?) {
        // A null result list clears the shown results.
        searchResultsAdapter.submitList(results.orEmpty())
    }
}
