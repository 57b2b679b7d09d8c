package com.alrilia.feature.saved_items

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.audio3.AudioPlayer
import app.channel.addFragment
import app.channel.createFilePreviewIntent
import app.channel.openUrl
import app.saveditems.SavedItemsViewModel
import app.saveditems.SavedMessageItem
import app.saveditems.SavedMessagesAdapter
import app.text.MessageTextFormatter
import app.richtext2.RichTextEditor
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentSavedItemsBinding
import com.alrilia.feature.conversation.MessageDetailsFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The paged list of saved messages and files. Hosted by SavedItemsActivity, which also takes the
 * message details screen opened from a row.
 */
class SavedItemsFragment : BaseFragment<FragmentSavedItemsBinding>() {
    @Inject
    lateinit var textFormatter: MessageTextFormatter

    @Inject
    lateinit var audioPlayer: AudioPlayer

    /** Renders the text of attachments and link previews in the rows. */
    @Inject
    lateinit var textEditor: RichTextEditor

    private val viewModel: SavedItemsViewModel by viewModels { viewModelFactory }

    /**
     * Registered at construction; the preview's result is not used.
     */
    val filePreviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * textFormatter and audioPlayer are late-initialised, so the adapter is built on first use,
     * after injection. Every click routes back to this fragment.
     */
    private val savedItemsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SavedMessagesAdapter(textFormatter, audioPlayer, workspaceTimezone, { url -> openUrl(url) }, textEditor).also {
            it.onSecondaryClick = { fileId ->
                filePreviewLauncher.launch(
                    createFilePreviewIntent(requireContext(), fileId),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity())
                )
            }
            it.onMessageClick = { message -> openSavedMessage(message) }
            it.onLinkClick = { url -> openUrl(url) }
        }
    }

    // The empty text shows only once a refresh has finished with no rows.
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadStates ->
        if (view != null) {
            binding.tvEmptyState.isVisible =
                loadStates.refresh is LoadState.NotLoading && savedItemsAdapter.itemCount == 0
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSavedItemsBinding =
        FragmentSavedItemsBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the adapter reads textFormatter and audioPlayer.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the fragment has no host activity, and then nothing is finished.
        binding.btnClose.setOnClickListener { activity?.finish() }
        binding.rvSavedItems.adapter = savedItemsAdapter

        savedItemsAdapter.addLoadStateListener(loadStateListener)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.savedItems.collectLatest { savedItemsAdapter.submitData(it) }
        }
    }

    override fun onDestroyView() {
        savedItemsAdapter.removeLoadStateListener(loadStateListener)
        super.onDestroyView()
    }

    /**
     * A message with no thread opens as its own root. Details open only when the host is
     * SavedItemsActivity; under any other host the tap does nothing.
     */
    private fun openSavedMessage(message: SavedMessageItem) {
        val rootMessageId = message.rootMessageId?.takeUnless { it.isBlank() } ?: message.messageId
        val savedItemsActivity = activity as? SavedItemsActivity ?: return
        val detailsFragment = MessageDetailsFragment()
        // replyInThread is fixed to false, so the message opens for viewing rather than for a reply.
        detailsFragment.arguments = bundleOf(
            "extra_root_message_id" to rootMessageId,
            "CHANNEL_ID_ARGUMENT" to message.channelId,
            "SELECTED_MESSAGE_ID_ARGUMENT" to message.messageId,
            "extra_reply_in_thread" to false,
        )
        savedItemsActivity.addFragment(detailsFragment, R.id.fragment_container, addToBackStack = true, animate = true)
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
