/*
 * Shows the in-call chat as a reversed message list, sends typed text through the direct or group
 * call manager that matches the current call type, and opens a link actions sheet when a URL item
 * is tapped. Lists from the shared view model's message flow go to the adapter while the view is
 * started. Each insert may scroll the list to position 0, its bottom edge. The
 * shouldScrollToBottom flag links the send handler, the insert observer and onStart. Injection in
 * onAttach must finish before onViewCreated builds the adapter from textFormatter.
 */
package com.alrilia.feature.calls.ui.messages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.calls.scope.DateTimeUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.calls.model.CallType
import app.text.InteractiveItem
import app.text.MessageTextFormatter
import app.ui.binding.FragmentDalvoTixBinding
import app.ui.common2.ChangeAnimator
import calls.messages.insets.CallMessagesInsetsListener
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.calls.CallViewModel
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.MessageText
import app.calls.adapter.CallMessagesAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DalvoTixFragment : BaseFragment<ViewBinding>() {
    /**
     * Scoped to the host activity, so call data and messages are shared with the activity and
     * outlive this fragment's view.
     */
    private val viewModel by activityViewModels<CallViewModel> { viewModelFactory }

    @Inject
    lateinit var textFormatter: MessageTextFormatter
    /**
     * Set by the send handler and cleared by the next insert or by onStart, so one send forces at
     * most one extra scroll to the bottom.
     */
    private var shouldScrollToBottom = false

    private val listBinding: FragmentDalvoTixBinding
        get() = binding as FragmentDalvoTixBinding

    override fun onStart() {
        super.onStart()
        // With reverseLayout on, position 0 is the bottom edge, so each start shows the newest end
        // of the list.
        listBinding.messages.scrollToPosition(NO_POSITION)
        shouldScrollToBottom = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val view = requireActivity().window.decorView
        // The decor view belongs to the activity and outlives this fragment's view, so the
        // listener set in onViewCreated is removed here.
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val decorView = requireActivity().window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(
            decorView,
            CallMessagesInsetsListener(this@DalvoTixFragment)
        )
        // Only URL items are handled; the URL reaches the sheet under the key "arg_url", and other
        // item types are ignored.
        val listener = { result: InteractiveItem ->
            when (result.type) {
                InteractiveItem.Type.URL -> {
                    val fragment = LinkActionsBottomSheetDialogFragment()
                    fragment.arguments = bundleOf("arg_url" to result.value)
                    fragment.show(parentFragmentManager, "LinkActionsBottomSheetDialogFragment")
                }

                else -> {}
            }
        }
        val adapter = CallMessagesAdapter(textFormatter, workspaceTimezone, listener)
        // Keep the newest message in view when the user is near it or has just sent one
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val layoutManager = listBinding.messages.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // With the first visible position at 0 or 1, the user is at or one item from the
                // bottom and follows new messages; at 5 with no pending send, the list stays put.
                if (firstVisibleItemPosition <= 1 || shouldScrollToBottom) {
                    listBinding.messages.scrollToPosition(NO_POSITION)
                    shouldScrollToBottom = false
                }
            }
        })
        with(listBinding.messages) {
            layoutManager = LinearLayoutManager(context).apply { reverseLayout = true }
            this.adapter = adapter
            itemAnimator = ChangeAnimator()
        }
        listBinding.textInput.handleMessageInput = { text: MessageText ->
            when (viewModel.callData.value?.callType) {
                CallType.DIRECT -> viewModel.directCallsManager.sendMessage(text)

                CallType.GROUP -> viewModel.groupCallsManager.sendMessage(text)

                else -> {}
            }
            shouldScrollToBottom = true
        }
        val messages = viewModel.uiState.messages
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts with the current
            // list when it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messages.collectLatest { adapter.submitList(it) }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so textFormatter is ready before the adapter is
        // built.
        component.inject(this@DalvoTixFragment)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Writes the current time, so each resume publishes a new value to anything observing
        // scrollEvent.
        viewModel.uiState.scrollEvent.update {
            DateTimeUtils.currentEpochMillis()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentDalvoTixBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Used as a scroll target; with the reversed layout, index 0 is the bottom of the list.
         */
        const val NO_POSITION: Int = 0
    }
}
