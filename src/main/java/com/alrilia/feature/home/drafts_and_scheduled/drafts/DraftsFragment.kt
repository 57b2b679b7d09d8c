/*
 * Shows the user's message drafts in a list, sorted by timestamp, with an empty-state view when
 * there are none. Tapping a row opens the draft where it belongs. The row menu first stores the
 * chosen draft and registers edit, schedule and delete result listeners, then opens
 * DraftOptionsBottomSheet, whose result fires one of them. Deleting removes the draft on the
 * server, if it is saved there, and then locally. Injection in onAttach must run before any view
 * model or injected field is read.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.audio3.AudioPlayer
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentDraftsBinding
import app.drafts.ui.DraftCallback
import app.drafts.ui.DraftsAdapter
import app.drafts.ui.DraftsViewModel
import app.drafts.ui.ScheduleResultListener
import app.drafts.ui.TimestampComparator
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.richtext2.RichTextEditor
import app.schedule.ScheduleMessagesViewModel
import app.ui.observeFlowLiveData
import androidx.lifecycle.viewModelScope
import app.drafts.DeleteDraftMessage
import app.drafts.FetchDraftMessages
import app.drafts.TempMessagesViewModel
import kotlinx.coroutines.Dispatchers

class DraftsFragment : BaseFragment<ViewBinding>() {
    private val draftsViewModel: DraftsViewModel by viewModels { viewModelFactory }
    private lateinit var draftsAdapter: DraftsAdapter
    /**
     * Draft whose menu was opened last. The result listeners read it when the sheet reports a
     * choice, and do nothing while it is still null.
     */
    var selectedDraft: DraftMessageItem? = null

    /**
     * Filled by component.inject in onAttach, so it is ready by onViewCreated, where the adapter
     * is built.
     */
    @Inject
    lateinit var textFormatter: RichTextEditor

    @Inject
    lateinit var audioPlayer: AudioPlayer

    internal val scheduleViewModel: ScheduleMessagesViewModel by viewModels { viewModelFactory }

    /** The server side of the drafts: they are fetched from it and deleted on it. */
    private val tempMessagesViewModel: TempMessagesViewModel by viewModels { viewModelFactory }

    /**
     * Fetching again on every resume picks up drafts saved, changed or removed elsewhere while
     * this screen was paused.
     */
    override fun onResume() {
        super.onResume()
        // Runs on the view model's scope on the IO dispatcher, so the fetch is off the main thread
        // and is not cancelled when the view goes away.
        tempMessagesViewModel.viewModelScope.launch(Dispatchers.IO) {
            FetchDraftMessages(tempMessagesViewModel)()
        }
    }

    /** Deletes on the server the draft that the row [draftRowId] shows, if it is saved there. */
    private fun deleteServerDraft(draftRowId: Long) {
        // A null id means the draft exists only locally, so nothing is sent to the server. The
        // lookup runs synchronously on the calling thread.
        val draftId = tempMessagesViewModel.draftMessageManager.draftRepository.draftDao.serverDraftId(draftRowId) ?: return
        tempMessagesViewModel.viewModelScope.launch(Dispatchers.IO) {
            DeleteDraftMessage(tempMessagesViewModel, draftId, false)()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_drafts, container, false)
        // Every view of the layout is required; report the first one that is missing.
        var missingId = R.id.layoutEmptyState
        val layoutEmptyState = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutEmptyState)
        if (layoutEmptyState != null) {
            missingId = R.id.rvDrafts
            val rvDrafts = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvDrafts)
            if (rvDrafts != null) {
                missingId = R.id.tvEmptyStateDescription
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvEmptyStateDescription) != null) {
                    missingId = R.id.tvEmptyStateTitle
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvEmptyStateTitle) != null) {
                        // Only the root, layoutEmptyState and rvDrafts go into the binding; the
                        // two text views are only checked to exist. If tvEmptyStateTitle alone is
                        // absent, missingId ends as that id and the exception names it.
                        return FragmentDraftsBinding(view as ConstraintLayout, layoutEmptyState, rvDrafts)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        draftsAdapter =
            DraftsAdapter(
                textFormatter,
                object : DraftCallback {
                    override fun onDraftMenuClick(item: DraftMessageItem) {
                        selectedDraft = item
                        // Listeners are registered again on each menu click. A new listener
                        // replaces the earlier one for the same key, and each is removed when the
                        // view lifecycle ends.
                        parentFragmentManager.setFragmentResultListener(
                            EDIT_KEY,
                            viewLifecycleOwner,
                        ) { _, _ ->
                            selectedDraft?.let { openDraftItem(it) }
                            // Drops any result still stored under the key, so it cannot fire again
                            // later.
                            parentFragmentManager.clearFragmentResult(EDIT_KEY)
                        }
                        parentFragmentManager.setFragmentResultListener(
                            SCHEDULE_DRAFT_KEY,
                            viewLifecycleOwner,
                            ScheduleResultListener(this@DraftsFragment, parentFragmentManager),
                        )

                        parentFragmentManager.setFragmentResultListener(
                            DELETE_KEY,
                            viewLifecycleOwner,
                        ) { _, _ ->
                            selectedDraft?.let { deleteServerDraft(it.draftMessageId) }
                            // The server id is looked up on the previous line, before this call
                            // can remove the local row that holds it.
                            selectedDraft?.let { draftsViewModel.deleteDraft(it.draftMessageId, it.files) }
                            parentFragmentManager.clearFragmentResult(DELETE_KEY)
                        }

                        // The sheet learns whether the draft belongs to a thread; a null or blank
                        // threadId gives false.
                        DraftOptionsBottomSheet().apply {
                            arguments = bundleOf(
                                "IS_THREAD_MESSAGE_ARG" to (!item.threadId.isNullOrBlank()),
                            )
                        }.show(parentFragmentManager, "DraftOptionsBottomSheet")
                    }

                    override fun onDraftClick(item: DraftMessageItem) {
                        openDraftItem(item)
                    }
                },
                audioPlayer,
                workspaceTimezone,
            )
        (binding as FragmentDraftsBinding).list.adapter = draftsAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of an older list as soon as a newer one is emitted.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                draftsViewModel.drafts.collectLatest {
                    (binding as FragmentDraftsBinding).content.visibility =
                        if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // The adapter receives a sorted copy; a null list becomes empty.
                    draftsAdapter.items = it.orEmpty().sortedWith(TimestampComparator())
                }
            }
        }

        // Failures reported by the drafts view model go to handleFailure.
        observeFlowLiveData(draftsViewModel.failures, ::handleFailure)
    }

    private fun openDraftItem(draftItem: DraftMessageItem) {
        // Thread drafts take precedence over channel drafts, which take precedence over standalone
        // drafts. With a blank threadId and a set channelId, the channel is selected. A thread
        // draft must also carry a channelId for the forced non-null access. Nothing happens when
        // hostCallbacks is null.
        when {
            !draftItem.threadId.isNullOrBlank() -> {
                hostCallbacks?.openConversation(draftItem.threadId, draftItem.channelId!!)
            }

            !draftItem.channelId.isNullOrBlank() -> {
                hostCallbacks?.onSelection(draftItem.channelId, null)
            }

            else -> {
                hostCallbacks?.openDraft(draftItem)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view models are created lazily, so the factory is first read after this injection.
        component.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any audio that rows started playing, since the injected player remains after the
        // list is gone.
        audioPlayer.stop()
    }

    companion object {
        private const val SCHEDULE_DRAFT_KEY = "SCHEDULE_DRAFT_KEY"
        /**
         * The key strings, including the space in this one, must match those the bottom sheet sets
         * its results under, or the matching listener never fires.
         */
        private const val EDIT_KEY = "EDIT KEY"
        private const val DELETE_KEY = "DELETE_KEY"
    }
}
