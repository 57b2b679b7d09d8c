/*
 * Shows paged message search results from the activity-scoped SearchViewModel in a list, or an
 * empty-state layout when the total is zero. onViewCreated wires the adapter's sort, mention, URL
 * and item-click callbacks, then collects messageResults while the view is started and passes each
 * emission to applyState. An item click opens a message preview through resultLauncher, whose OK
 * result is passed to the host activity before it finishes. Back press and the no-results action
 * both call startNewSearch before leaving.
 */
package com.alrilia.feature.search.results.messages

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.activity.launchers.SortOrder
import app.audio3.AudioPlayer
import app.search.callbacks.EmojiCodeResolver
import app.channels.createMessagePreviewIntent
import app.search.callbacks.MessagesResultAdapter
import app.search.callbacks.SortOrderClickHandler
import app.search.callbacks.UrlClickHandler
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentMessagesResultBinding
import emoji.EmojiRepository
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.richtext2.RichTextEditor
import app.search.SearchViewModel
import app.ui.hide
import app.ui.show

class MessagesResultFragment : BaseFragment<ViewBinding>() {

    private val resultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            // Only RESULT_OK passes the data up and finishes the host activity. Other codes, or a
            // fragment without an activity, are ignored.
            val host = activity
            if (result.resultCode == Activity.RESULT_OK && host != null) {
                host.setResult(Activity.RESULT_OK, result.data)
                host.finish()
            }
        }

    @Inject
    lateinit var textFormatter: RichTextEditor

    @Inject
    lateinit var emojisRepository: EmojiRepository

    @Inject
    lateinit var audioPlayer: AudioPlayer

    /**
     * Casts the base class's viewBinding, so it throws a NullPointerException whenever viewBinding
     * is null.
     */
    override val binding: FragmentMessagesResultBinding
        get() = viewBinding!! as FragmentMessagesResultBinding

    private val viewModel: SearchViewModel by activityViewModels()

    /**
     * Built on first access and kept for the fragment's lifetime, across view re-creation; it
     * reads lateinit fields, so the injection in onAttach must run first.
     */
    private val adapter: MessagesResultAdapter by lazy {
        MessagesResultAdapter(textFormatter, workspaceTimezone, audioPlayer, UrlOpener(this))
    }

    /**
     * Starts enabled, but onResume and onPause keep it enabled only while the fragment is resumed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                // Disabling itself before re-dispatching makes the dispatcher skip this callback,
                // so the back press reaches the next handler instead of looping back here.
                isEnabled = false

                viewModel.startNewSearch()
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback.isEnabled = false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentMessagesResultBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerViewMessageResults.layoutManager = LinearLayoutManager(requireActivity())

        adapter.onSortOrderChange = SortOrderClickHandler(this)
        adapter.apply {
            mentionFormatter = EmojiCodeResolver(this@MessagesResultFragment)
            onUrlClick = UrlOpener(this@MessagesResultFragment)
            onItemClick = { resultLauncher.launch(createMessagePreviewIntent(requireActivity(), it.messageId, it.channelId, it.rootMessageId)) }
        }
        binding.recyclerViewMessageResults.adapter = adapter

        // repeatOnLifecycle stops collecting below STARTED and restarts on return; collectLatest
        // cancels an unfinished applyState when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.messageResults.collectLatest { applyState(it) }
            }
        }

        binding.layoutNoResults.setActionButtonClickListener {
            viewModel.startNewSearch()
            findNavController().popBackStack()
        }

        activity?.onBackPressedDispatcher?.apply {
            // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
            // re-created view does not register it twice.
            addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    /** A newly picked order restarts the message search with it. */
    fun onSortOrderSelected(current: SortOrder, selected: SortOrder) {
        // Picking the order already in use does nothing, so the results do not reload.
        if (selected != current) {
            viewModel.setMessagesOrder(selected)
        }
    }

    private suspend fun applyState(data: SearchViewModel.MessagesWithTotalCount) {
        val resultsAdapter =
            binding.recyclerViewMessageResults.adapter as? MessagesResultAdapter ?: return

        // For example, totalMessages 0 hides the list and shows the no-results layout, while 5
        // does the opposite.
        if (data.totalMessages == 0) {
            binding.recyclerViewMessageResults.hide()
            binding.layoutNoResults.show()
        } else {
            binding.recyclerViewMessageResults.show()
            binding.layoutNoResults.hide()
        }

        resultsAdapter.apply {
            totalElements = data.totalMessages
            sortOrder = data.order
            // Row 0 is redrawn so it binds the new totalElements and sortOrder; an empty adapter
            // has no row to redraw.
            if (itemCount > 0) {
                notifyItemChanged(0)
            }
            // In Paging 3, submitData suspends while this PagingData is in use, which is why
            // applyState must be suspend.
            submitData(data.pagingData)
        }
    }
}
