/*
 * Lists scheduled messages sorted by time, and turns taps and long presses into actions. Each
 * resume runs a fetch job in the view model's scope. The view collects the view model's message
 * flow only while resumed, toggling the empty state and giving the adapter a sorted list. A long
 * press registers a result handler for that item, then opens the options sheet, which posts the
 * chosen option under "SCHEDULE_MESSAGE_RESULT".
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.audio3.AudioPlayer
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentScheduledBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.richtext2.RichTextEditor
import app.schedule.FetchScheduledMessagesJob
import app.schedule.ScheduleMessagesViewModel
import app.schedule.ScheduledMessageCallback
import app.schedule.ScheduledMessageEventHandler
import app.schedule.ScheduledMessageItem
import app.schedule.ScheduledMessageTimeComparator
import app.schedule.ScheduledMessagesAdapter
import app.ui.observeFlowLiveData
import app.ui.setFragmentResultListener

@Suppress("LateinitUsage")
class ScheduledMessageFragment : BaseFragment<FragmentScheduledBinding>(), ScheduledMessageCallback {

    lateinit var scheduledMessageAdapter: ScheduledMessagesAdapter


    internal val viewModel: ScheduleMessagesViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var textFormatter: RichTextEditor

    @Inject
    lateinit var audioPlayer: AudioPlayer

    override fun onResume() {
        super.onResume()
        // The fetch runs in the view model's scope on IO, so leaving the screen does not cancel
        // it, and it reruns on every resume.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            FetchScheduledMessagesJob(viewModel).run()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This needs textFormatter and audioPlayer, which the injection in onAttach fills before
        // the view exists.
        scheduledMessageAdapter =
            ScheduledMessagesAdapter(
                this,
                textFormatter,
                audioPlayer,
                workspaceTimezone,
            )
        binding.rvScheduledMessages.adapter = scheduledMessageAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view leaves RESUMED and restarts on return, and
            // collectLatest drops a pending list when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.scheduledMessagesFlow.collectLatest { items ->
                    binding.layoutEmptyState.isVisible = items.isEmpty()
                    // An empty emission both shows the empty state and clears the list.
                    scheduledMessageAdapter.items =
                        items.sortedWith(ScheduledMessageTimeComparator())
                }
            }
        }

        observeFlowLiveData(viewModel.failures, ::handleFailure)
    }

    override fun onItemClicked(data: ScheduledMessageItem) {
        // With no host attached, a tap does nothing.
        hostCallbacks?.onSelection(data.channelId, data.scheduledMessageId)
    }

    override fun onItemLongClicked(data: ScheduledMessageItem) {
        // The handler is tied to this item before the sheet opens, so the chosen option applies to
        // the message that was long-pressed.
        setFragmentResultListener(
            "SCHEDULE_MESSAGE_RESULT",
            ScheduledMessageEventHandler(
                fragment = this,
                item = data
            )
        )
        ScheduledMessageOptionsBottomSheetDialogFragment()
            .show(parentFragmentManager, "ScheduleMessageOptionsBottomSheetDialog")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentScheduledBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }
}
