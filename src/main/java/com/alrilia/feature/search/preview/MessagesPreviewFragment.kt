/*
 * Shows a read-only preview of a channel's messages around one target message, using the channel
 * and message ids from the fragment arguments. onViewCreated builds a message adapter with
 * reactions and clicks turned off and puts the header adapter in front of it. It asks the view
 * model to load from the target message and feeds the collected data into the adapter. LiveData
 * observers fill the toolbar and header and route failures, and a retry flow shows an error dialog
 * whose dismissal navigates back. Shared state is the one-shot scroll flag and the current error
 * dialog, and the audio player is stopped when the view is destroyed.
 */
package com.alrilia.feature.search.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment
import app.ui.common2.ChangeAnimator
import com.alrilia.databinding.MessagesPreviewBinding
import app.emoji.picker.EmojiItem
import conversation.header.ConversationHeaderAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.conversation.message.MessageActionListener
import app.conversation.message.MessageAdapter
import app.conversation.messages.LoadFromMessageUseCase
import app.conversation.actions.UiMessageItem
import message.ui.ContentType
import app.conversation.SharedMessageItem
import app.search.preview.ChannelLoadResultHandler
import app.search.preview.MessagesPreviewViewModel
import call.queue.QueueEvent
import app.richtext2.MentionResult
import app.richtext2.RichTextEditor
import app.ui.observeLiveData

class MessagesPreviewFragment : BaseFragment<MessagesPreviewBinding>() {
    @Inject
    lateinit var audioPlayer: AudioPlayer

    @Inject
    lateinit var textFormatter: RichTextEditor

    /**
     * Created on first use; it supplies the header row placed before the messages and receives the
     * conversation item observed in onViewCreated.
     */
    private val adapter: ConversationHeaderAdapter by lazy {
        ConversationHeaderAdapter(workspaceTimezone, UserProfileClickListener(this))
    }

    /**
     * Set when the first non-empty insertion is handled, so the jump to the highlighted message
     * happens only once even as more items are inserted later. Nothing in this class resets it
     * when the view is recreated.
     */
    private var hasScrolledToMessage = false

    /**
     * Read from the arguments on every access and throws IllegalStateException with "No message
     * id" when extra_message_id is missing, so the fragment must be created with it.
     */
    private val messageId: String
        get() = checkNotNull(arguments?.getString("extra_message_id")) { "No message id" }

    /**
     * Keeps the dialog currently on screen so the next retry event can replace it rather than
     * stack a second one.
     */
    private var errorDialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting in onAttach sets audioPlayer and textFormatter before onViewCreated passes
        // them to the adapter.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessagesPreviewBinding {
        return MessagesPreviewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.progressBar.isVisible = true
        // The highlighted id lets the adapter mark the target message. Reactions and clicks are
        // disabled because this is a preview.
        val messageAdapter =
            MessageAdapter(
                textFormatter,
                reactionsEnabled = false,
                highlightedMessageId = messageId,
                audioPlayer,
                clickable = false,
                workspaceTimezone,
            )
        messageAdapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(
                    positionStart: Int,
                    itemCount: Int,
                ) {
                    val snapshot = messageAdapter.snapshot()
                    // scroll once to the highlighted message after the first items arrive
                    if (snapshot.items.isNotEmpty() && !hasScrolledToMessage) {
                        hasScrolledToMessage = true
                        // indexOfFirst gives -1 when the target is not among the items present at
                        // that moment. In that case nothing scrolls, and because the flag is
                        // already true the scroll is never tried again. For items [a, b, target]
                        // it gives 2, and the list scrolls to position 2.
                        val targetPosition = snapshot.items.indexOfFirst { it.messageId == messageId }
                        if (targetPosition != -1) {
                            // Posting delays the scroll until after the current insertion has been
                            // processed, so the target row exists when scrollToPosition runs.
                            binding.recyclerViewMessagesPreview.apply { post { scrollToPosition(targetPosition) } }
                        }
                    }
                }
            },
        )

        messageAdapter.listener = object : MessageActionListener {
            override fun onInteractiveItemClick(interactiveItem: MentionResult) {
                // Only URL mentions open the link actions sheet, with the URL passed as arg_url.
                // Other mention types are ignored.
                if (interactiveItem.type == MentionResult.MentionType.URL) {
                    val linkActionsFragment = LinkActionsBottomSheetDialogFragment()
                    linkActionsFragment.arguments = bundleOf("arg_url" to interactiveItem.url)
                    linkActionsFragment.show(parentFragmentManager, "LinkActionsBottomSheetDialogFragment")
                }
            }

            // This and the following empty callbacks make threads, reactions, retries, edits,
            // polls, plain URL clicks, mentions and emoji do nothing in the preview.
            override fun onThreadClick(messageItem: UiMessageItem) {}

            override fun onReactionAdd(messageItem: UiMessageItem, emoji: EmojiItem) {}

            override fun onReactionRemove(messageItem: UiMessageItem, emoji: EmojiItem) {}

            override fun onMessageRetry(messageItem: UiMessageItem) {}

            override fun onTextEdit(messageItem: UiMessageItem, text: CharSequence) {}

            override fun onPollVote(queueEvent: QueueEvent) {}

            override fun onUrlClick(
                url: String,
                type: ContentType,
            ) {}

            override fun onMentionClick(sharedMessageItem: SharedMessageItem) {}

            override fun onEmojiSelect(
                messageItem: UiMessageItem,
                fileId: String?,
            ) {}

            // Works only when the host is a MessagesPreviewActivity. Any other host makes the long
            // press a no-op.
            override fun onMessageLongPress(messageItem: UiMessageItem) {
                (activity as? MessagesPreviewActivity)?.showMessage(messageItem.messageId, null, shouldClear = true)
            }
        }

        val viewModel = ViewModelProvider(this, viewModelFactory)[MessagesPreviewViewModel::class.java]
        // Like messageId, a missing extra_channel_id throws IllegalStateException.
        val channelId = checkNotNull(arguments?.getString("extra_channel_id")) { "No channel id" }
        val loadParams =
            LoadFromMessageUseCase.Params(
                channelId = channelId,
                messageId = messageId,
            )
        val handler = ChannelLoadResultHandler(viewModel, channelId)
        // The handler is bound to this channel id and receives the load results on behalf of the
        // view model.
        viewModel.loadFromMessageUseCase(loadParams, handler)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs from CREATED until the view is destroyed, so data keeps arriving
            // while the view is stopped. collectLatest cancels a pending submitData when a newer
            // value arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.messages.collectLatest(messageAdapter::submitData)
            }
        }
        // The first channel-name value ends the loading state. A null name leaves the subtitle and
        // channel label empty.
        observeLiveData(viewModel.channelIdReadOnly) { channelName ->
            binding.apply {
                containerGoTo.isVisible = true
                progressBar.isGone = true
                createToolbar(channelName ?: "")
            }
        }
        observeLiveData(viewModel.conversationItemReadOnly) { conversationItem ->
            if (conversationItem != null) {
                adapter.item = conversationItem
                // Position 0 is the single header row, refreshed in place after the item is
                // replaced.
                adapter.notifyItemChanged(0)
            }
        }
        observeLiveData(viewModel.failures, ::handleFailure)
        viewLifecycleOwner.lifecycleScope.launch {
            // Limiting collection to RESUMED means the error dialog is only built while the
            // fragment is in the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.retryTrigger.collectLatest {
                    binding.progressBar.isGone = true
                    // Only one error dialog is shown at a time. The old dialog's dismiss listener
                    // is cleared first so dismissing it does not navigate back.
                    errorDialog?.setOnDismissListener(null)
                    errorDialog?.dismiss()
                    errorDialog =
                        MaterialAlertDialogBuilder(requireContext(), R.style.DialogOverlayTheme)
                            .setTitle(getString(R.string.deeplink_error_title_generic))
                            .setMessage(getString(R.string.conversation_access_forbidden_message))
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener({ requireActivity().onBackPressedDispatcher.onBackPressed() })
                            .show()
                }
            }
        }

        binding.apply {
            // reverseLayout is true, so the adapter's first item is drawn at the bottom.
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
            recyclerViewMessagesPreview.apply {
                setLayoutManager(layoutManager)
                itemAnimator = ChangeAnimator()
                adapter = messageAdapter.withHeader(this@MessagesPreviewFragment.adapter)
            }
            // Navigation to the full message is handed to the hosting activity, and only when it
            // is a MessagesPreviewActivity.
            containerGoTo.setOnClickListener {
                (requireActivity() as? MessagesPreviewActivity)?.navigateToMessage(messageId)
            }
            toolbar.setNavigationOnClickListener { activity?.finish() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops playback started from this view's messages so audio does not outlive the view.
        audioPlayer.stop()
    }

    /**
     * The same channel name goes to the toolbar subtitle and to textViewChannelName.
     */
    private fun MessagesPreviewBinding.createToolbar(channelName: String) {
        toolbar.apply {
            title = getString(R.string.search_preview_toolbar_title)
            subtitle = channelName
            this@createToolbar.textViewChannelName.text = channelName
        }
    }
}
