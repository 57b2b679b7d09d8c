/*
 * Shows one message thread. A header adapter renders the root message, a RecyclerView shows
 * replies paged from a view model, and an input container sends new messages into the thread.
 * createViewModels builds the view models keyed by channelId and rootMessageId and collects their
 * flows under the view lifecycle; onViewCreated attaches the insets animation callback, the scroll
 * listener and the adapter observer. The observer and the scroll listener share atLatestMessage,
 * scrollToBottomOnLoad and the indicator badge: new rows arriving while the user is scrolled away
 * show the badge, and reaching the newest row hides it. After list layouts, the companion's
 * updateTopVisibleFlag tells the insets callback whether to translate the list.
 */
package com.alrilia.feature.conversation

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.text.toSpanned
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.channels.createFilePreviewIntent
import app.channels.createFileUrlPreviewIntent
import app.channels.createFragmentMessagePreviewIntent
import app.channels.createMessageShareIntent
import app.channels.openUrlInBrowser
import app.messages2.ThreadHeaderItem
import app.messages2.hideKeyboard as headerHidesKeyboard
import app.conversation.message.MessageAdapter
import app.conversation.message.MessageCallbacks
import app.conversation.messages.ConversationItemHolder
import app.conversation.actions.ConversationViewModel
import app.conversation.messages.SuggestionsViewModel
import app.conversation.actions.UiMessageItem
import app.di.sync.ReactionsViewModel
import app.drafts.DraftMessageViewModel
import app.emoji.picker.EmojiItem
import app.emoji.picker.code
import app.ui.animation.InsetsAnimationCallback
import app.ui.animation.ViewAnimations
import app.ui.binding.FragmentMessageDetailsBinding
import app.ui.fadeIn
import app.ui.fadeOut
import app.ui.hideKeyboard
import app.ui.observe
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.ButtonIndicatorView
import com.alrilia.core.util.KeyboardVisibilityCompat
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.custom_views.MessageInputContainerView
import commands.model.IntegrationsViewModel
import conversation.header.ThreadHeaderAdapter
import app.richtext2.MentionResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import android.text.SpannableStringBuilder
import app.conversation.SharedMessageItem
import message.ui.ContentType
import androidx.core.app.ActivityOptionsCompat
import app.richtext2.RichTextEditor
import javax.inject.Inject

/**
 * Thread screen built on BaseMessagesFragment; as ConversationItemHolder it exposes the
 * conversation of the header's current item, and it overrides input actions that differ for
 * threads.
 */
open class MessageDetailsFragment : BaseMessagesFragment<ViewBinding>(), ConversationItemHolder {

    /** The access-forbidden dialog on screen, hidden before another one replaces it. */
    var accessForbiddenDialog: AlertDialog? = null

    /** The rich-text formatter the thread header's rows render the root message with. */
    @Inject
    lateinit var richTextEditor: RichTextEditor

    /**
     * Built on first access through headerAdapter. It captures richTextEditor, which is injected
     * in onAttach, so reading it earlier throws UninitializedPropertyAccessException.
     */
    val messagesAdapterLazy = lazy {
        ThreadHeaderAdapter(audioPlayer, richTextEditor, interactionListener, workspaceTimezone)
    }
    /**
     * Created on first read; only keyboardVisible is used, by the adapter observer to skip
     * top-flag updates while the keyboard is up.
     */
    val keyboardVisibilityLazy = lazy {
        KeyboardVisibilityCompat(this) {}
    }

    /**
     * Casts the base class's viewBinding; the !! throws when no view binding exists, and the cast
     * holds because createBinding returns a FragmentMessageDetailsBinding.
     */
    override val binding: FragmentMessageDetailsBinding
        get() = viewBinding!! as FragmentMessageDetailsBinding

    val messageInputContainer: MessageInputContainerView
        get() = binding.containerMessageInput

    override val recyclerView: RecyclerView
        get() = binding.rvMessages

    override val headerAdapter: ThreadHeaderAdapter
        get() = messagesAdapterLazy.value

    val isReadOnly: Boolean
        get() = usesSlideLayout

    override val messageInputView: MessageInputContainerView
        get() = messageInputContainer

    /**
     * Null until the header adapter holds an item, so callers get no conversation before the
     * thread root has loaded.
     */
    override val conversationItem: ConversationItem?
        get() = messagesAdapterLazy.value.item?.conversationItem

    /**
     * Returns false in every case, so the base class's edit path for the current conversation item
     * is never allowed here.
     */
    override fun canEditCurrentItem(): Boolean {
        return false
    }

    /**
     * Read from the arguments written by newInstance; the !! throws if the fragment was built
     * without ARG_ROOT_MESSAGE_ID.
     */
    val rootMessageId: String
        get() = requireArguments().getString(ARG_ROOT_MESSAGE_ID)!!

    /**
     * Last value from the threadHeaderItem flow, kept so that closing edit mode can restore the
     * also-send hint without waiting for a new emission.
     */
    var inputState: ThreadHeaderItem? = null

    var viewModel: ConversationViewModel? = null

    /**
     * True while adapter position 0, the newest row, is at least partly visible. The scroll
     * listener keeps it current, and the adapter observer reads it to decide whether inserted rows
     * count as unseen.
     */
    var atLatestMessage = true

    /**
     * Copied from ARG_REPLY_IN_THREAD in onViewCreated; isReplyInThreadActive starts equal to it
     * and onEditRequested can later set it to true.
     */
    var replyInThread: Boolean = false

    var isReplyInThreadActive: Boolean = false

    val usesSlideLayout: Boolean = true

    lateinit var activityCompat: androidx.appcompat.app.AppCompatActivity

    private val keyboardVisibility: KeyboardVisibilityCompat
        get() = keyboardVisibilityLazy.value

    /**
     * False when the header adapter has no item yet.
     */
    val shouldHideKeyboard: Boolean
        get() = messagesAdapterLazy.value.item?.headerHidesKeyboard ?: false

    /**
     * Chooses the checkbox label by conversation kind. A channel gets an HTML string with its name
     * formatted in, self and direct chats share the direct-message text, and groups get their own
     * text. Because the when is an expression, these four branches must cover every
     * ConversationItem kind, or the code would not compile. The checkbox is then made visible.
     */
    internal fun showAlsoSendHint(state: ThreadHeaderItem) {
        val inputView = messageInputContainer
        val text: Spanned = when (val item = state.conversationItem) {
            is ConversationItem.ChannelItem -> Html.fromHtml(
                requireContext().getString(R.string.also_send_to_channel, item.name),
                Html.FROM_HTML_MODE_LEGACY,
            )
            is ConversationItem.SelfItem,
            is ConversationItem.DirectItem -> SpannedString(requireContext().getText(R.string.also_send_as_direct_message))
                .toSpanned()
            is ConversationItem.GroupItem -> SpannedString(requireContext().getText(R.string.also_send_to_the_group))
                .toSpanned()
        }
        val inputBinding = inputView.binding
        inputBinding.cbAlsoSentToChannel.text = text
        inputBinding.cbAlsoSentToChannel.visibility = View.VISIBLE
    }

    /** Puts the message's text into the input to be edited. */
    private fun editMessageText(messageItem: UiMessageItem, text: CharSequence) =
        editMessage(messageItem.id, SpannableStringBuilder(text))

    /** A reply to a message of this thread is written in the thread's input. */
    private fun replyToMessage(item: UiMessageItem) = showKeyboard()

    /**
     * Injection follows super.onAttach, so richTextEditor and the other injected members are set
     * before any view work reads the header adapter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    /**
     * On every start, refetches the thread root when viewModel exists; it skips the fetch while
     * createViewModels has not yet assigned it. It then asks the notifications manager to update
     * for this thread's root message.
     */
    override fun onStart() {
        super.onStart()
        viewModel?.let {
            it.fetchThreadRootMessage(channelId, rootMessageId)
        }
        alriliaNotificationsManager.launchNotificationUpdate(null, rootMessageId)
    }

    /**
     * Detaches the insets animation callback and the insets listeners from the old views. It then
     * swaps scrollAnchorLazy for a fresh, uncomputed lazy, so the next view creation builds a
     * callback around the new rvMessages rather than keeping one bound to the destroyed list.
     */
    override fun onDestroyView() {
        with(binding) {
            ViewCompat.setWindowInsetsAnimationCallback(root, null)
            ViewCompat.setOnApplyWindowInsetsListener(root, null)

            ViewAnimations.removeInsetsListeners(
                containerMessageInput,
                rvMessages,
            )
        }
        scrollAnchorLazy = lazy {
            InsetsAnimationCallback(
                binding.rvMessages,
                MessageDetailsCallback(this),
            )
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the root gets no-op insets handling and the input container gets
        // translation callbacks before the list's animation callback is attached.
        with(binding) {
            ViewAnimations.applyNoOpInsets(root)
            ViewAnimations.attachTranslationCallbacks(containerMessageInput)

            // This first read of scrollAnchorLazy.value builds the InsetsAnimationCallback around
            // this view's rvMessages.
            ViewCompat.setWindowInsetsAnimationCallback(
                rvMessages,
                scrollAnchorLazy.value,
            )
        }

        // Defaults to false when the argument is missing.
        replyInThread = requireArguments().getBoolean(ARG_REPLY_IN_THREAD, false)
        isReplyInThreadActive = replyInThread
        binding.topAppBar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.btnJoinChannel.setOnClickListener {
            viewModel?.joinChannel(null) {}
        }
        // Position 0 holds the newest row, as the scroll listener also assumes, so this observer
        // is what notices replies arriving.
        messagesAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // A row inserted at 0 while the newest row is off screen is a reply the user has
                // not seen. Auto-scroll on load is turned off, the badge count goes up, and the
                // badge fades in over 100 ms.
                if (!atLatestMessage && positionStart == 0) {
                    scrollToBottomOnLoad = false
                    binding.btnIndicatorView.incrementIndicatorCount()
                    binding.btnIndicatorView.fadeIn(duration = 100L)
                }
                // Child positions are stale until the list lays out again, so the top-visible
                // check waits for the next layout and is skipped while the keyboard is shown.
                if (!keyboardVisibility.keyboardVisible) {
                    binding.rvMessages.doOnNextLayout {
                        updateTopVisibleFlag(this@MessageDetailsFragment)
                    }
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (!keyboardVisibility.keyboardVisible) {
                    binding.rvMessages.doOnNextLayout {
                        updateTopVisibleFlag(this@MessageDetailsFragment)
                    }
                }
            }
        })
        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The layout manager is captured once when the listener is created; the cast throws if
            // rvMessages does not use a LinearLayoutManager.
            private val layoutManager: LinearLayoutManager =
                binding.rvMessages.layoutManager as LinearLayoutManager

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Partly visible counts as latest but fully visible is needed to clear the badge.
                // Example: with row 0 half on screen, atLatestMessage is true and isTopPosition is
                // false, so the badge stays.
                atLatestMessage = layoutManager.findFirstVisibleItemPosition() == 0
                val isTopPosition = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                // Fully seeing the newest row turns auto-scroll on load back on and fades the
                // badge out.
                if (isTopPosition) {
                    scrollToBottomOnLoad = true
                    binding.btnIndicatorView.fadeOut(duration = 100L)
                    binding.btnIndicatorView.decrementIndicatorCount()
                }
            }
        })
        // The badge jumps straight to position 0 with no offset, which is the newest row.
        binding.btnIndicatorView.setOnClick {
            (binding.rvMessages.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                0,
                0,
            )
        }
    }

    /**
     * Each model is scoped to this fragment through ViewModelProvider. Collectors run in
     * viewLifecycleOwner.lifecycleScope, so this method needs an existing view, because
     * viewLifecycleOwner throws without one, and its jobs are cancelled when the view is
     * destroyed.
     */
    override fun createViewModels() {
        // The conversation model is told the channel to fetch and the thread's root message ID,
        // and it starts expanded when the fragment was opened to reply in the thread.
        val model = ViewModelProvider(this, viewModelFactory)[ConversationViewModel::class.java].apply {
            fetchChannel(this@MessageDetailsFragment.channelId)
            messageId.value = this@MessageDetailsFragment.rootMessageId
            threadExpanded.value = requireArguments().getBoolean(ARG_REPLY_IN_THREAD, false)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ToolbarLifecycleCollector(model, this@MessageDetailsFragment).collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            DialogLifecycleCollector(model, this@MessageDetailsFragment).collect()
        }
        observe(model.failureEvents, ::handleFailure)
        viewModel = model

        val messagesModel = ViewModelProvider(this, viewModelFactory)[MessagesViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each resume and stops on pause. collectLatest drops a pending
            // submitData when newer paging data arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                messagesModel.loadMessages(channelId, rootMessageId).collectLatest { messagesAdapter.submitData(it) }
            }
        }
        observe(messagesModel.failures, ::handleFailure)
        chatViewModel = messagesModel

        val suggestionsModel = ViewModelProvider(this, viewModelFactory)[SuggestionsViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Suggestion pairs with a null item are ignored, so the input keeps whatever
                // suggestions it showed before.
                suggestionsModel.suggestions.collectLatest { (item, text) -> if (item != null) messageInputContainer.showSuggestions(item, text, null) }
            }
        }
        suggestionsController = suggestionsModel

        val reactionsModel = ViewModelProvider(this, viewModelFactory)[ReactionsViewModel::class.java]
        observe(reactionsModel.failures, ::handleFailure)
        this.reactionsViewModel = reactionsModel

        val draftMessageViewModel = ViewModelProvider(this, viewModelFactory)[DraftMessageViewModel::class.java]
        draftMessageViewModel.channelId.value = channelId
        draftMessageViewModel.setThreadId(rootMessageId)
        // Messages written here are replies in this thread.
        messagesViewModel.updateComposer(channelId, threadId = rootMessageId)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A null emission clears inputState, so a later edit-mode close shows no hint. The
                // hint is only shown for pinned conversations.
                model.threadHeaderItem.collect { threadRoot ->
                    inputState = threadRoot
                    if (threadRoot != null && threadRoot.conversationItem.isPinned) {
                        showAlsoSendHint(threadRoot)
                    }
                }
            }
        }
        observe(draftMessageViewModel.failures, ::handleFailure)
        draftViewModel = draftMessageViewModel

        val commandHandler = ViewModelProvider(this, viewModelFactory)[IntegrationsViewModel::class.java]
        // The command model reuses the channel ID as appCommandId and scopes commands to this
        // thread through threadId.
        commandHandler.appCommandId = channelId
        commandHandler.threadId = rootMessageId
        viewLifecycleOwner.lifecycleScope.launch {
            // The command button and slash-command results are followed from CREATED onward.
            // Results still arrive while the fragment is paused or stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                integrationsLauncher(commandHandler)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                botUserIdLauncher(commandHandler)
            }
        }
        observe(commandHandler.failures, ::handleFailure)
        appCommandHandler = commandHandler
    }

    /**
     * Looks up each required view in a fixed order, storing its ID in missingId before each
     * lookup. The first lookup that finds nothing leaves run early, and the exception names that
     * ID. Example: if rvMessages is absent, missingId is R.id.rvMessages and the message ends with
     * that resource's full name, as package:id/rvMessages. barrierBottomContainer, btnBack and
     * vToolbarShadow are only checked for presence and are not passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_message_details, container, false)
        var missingId = R.id.barrierBottomContainer
        run {
            if (ViewBindings.findChildViewById<Barrier>(view, missingId) == null) return@run
            missingId = R.id.btnBack
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) return@run
            missingId = R.id.btnIndicatorView
            val btnIndicatorView =
                ViewBindings.findChildViewById<ButtonIndicatorView>(view, missingId) ?: return@run
            missingId = R.id.btnJoinChannel
            val btnJoinChannel = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.containerMessageInput
            val containerMessageInput =
                ViewBindings.findChildViewById<MessageInputContainerView>(view, missingId) ?: return@run
            // The root must be a ConstraintLayout or this cast throws; it is passed twice to the
            // binding, as root and as fragmentMessagesRoot.
            val fragmentMessagesRoot = view as ConstraintLayout
            missingId = R.id.ivToolbarSubtitleIcon
            val ivToolbarSubtitleIcon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.messageInputBarrier
            val messageInputBarrier = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.rvMessages
            val rvMessages = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.subtitleContainer
            val subtitleContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.topAppBar
            val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, missingId) ?: return@run
            missingId = R.id.tvArchivedChannel
            val tvArchivedChannel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tvDeactivatedChannel
            val tvDeactivatedChannel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tvPostingNotAllowed
            val tvPostingNotAllowed = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tvToolbarSubtitleChannel
            val tvToolbarSubtitleChannel =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tvToolbarSubtitleMessageIn
            val tvToolbarSubtitleMessageIn =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvToolbarTitle
            val tvToolbarTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.vToolbarShadow
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            // run is inline, so this return leaves createBinding itself; reaching the lines after
            // run means some lookup failed.
            return FragmentMessageDetailsBinding(
                fragmentMessagesRoot,
                btnIndicatorView,
                btnJoinChannel,
                containerMessageInput,
                fragmentMessagesRoot,
                ivToolbarSubtitleIcon,
                messageInputBarrier,
                rvMessages,
                subtitleContainer,
                topAppBar,
                tvArchivedChannel,
                tvDeactivatedChannel,
                tvPostingNotAllowed,
                tvToolbarSubtitleChannel,
                tvToolbarSubtitleMessageIn,
                tvToolbarTitle,
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun handleInputAction(action: MessageInputAction) {
        when (action) {
            is MessageInputAction.OnSendClick -> {
                sendOrRunCommand(null, action.appCommand)
            }

            is MessageInputAction.OnSendLongClick -> {
                // Scheduling is not offered for thread replies, so a long press on send only shows
                // a short toast.
                Toast.makeText(
                    requireContext(),
                    getString(R.string.schedule_message_error_no_scheduling_for_threads),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            is MessageInputAction.OnCloseEditMode -> {
                // After edit mode closes, the cached inputState restores the also-send hint, but
                // only for a pinned conversation.
                closeEditMode()
                inputState?.takeIf { it.conversationItem.isPinned }?.let {
                    showAlsoSendHint(it)
                }
            }

            is MessageInputAction.OnLayoutChange -> {
                // The barrier behind the input is visible only while the also-send checkbox is
                // visible, and it takes the background height reported by the action.
                with(binding) {
                    messageInputBarrier.run {
                        isVisible = messageInputContainer.binding.cbAlsoSentToChannel.run {
                            isVisible
                        }
                        layoutParams.height = action.backgroundHeight
                    }

                    // Changing layoutParams alone does not relayout the barrier. doOnLayout runs
                    // now if the root is already laid out with no pending layout, and otherwise
                    // after its next layout.
                    fragmentMessagesRoot.doOnLayout {
                        messageInputBarrier.requestLayout()
                    }
                }
            }

            is MessageInputAction.OnQueryReceived -> {
                // User suggestions are allowed only when MessageAdapter.lastId equals this
                // thread's root message ID; the query is handed on either way.
                suggestionsController?.canSuggestUsers =
                    MessageAdapter.lastId == rootMessageId
                suggestQuery(action.queryToken)
            }

            else -> super.handleInputAction(action)
        }
    }

    /**
     * The thread header's row callbacks, as ThreadHeaderAdapter takes them.
     */
    interface ThreadHeaderCallbacks : MessageCallbacks {
        fun onUserClick(userId: String)
        fun onMessageBookmarkToggle(messageItem: UiMessageItem)
        fun onMessageShare(messageItem: UiMessageItem)
        fun onMessageTextCopy(messageItem: UiMessageItem, text: CharSequence)
        fun onReplyClick(item: UiMessageItem, emoji: EmojiItem)
        fun onMessageSelect(item: UiMessageItem, emoji: EmojiItem)
        fun onCopyText(text: CharSequence)
        fun onOpenThread(item: UiMessageItem)
        fun onEditRequested(item: UiMessageItem)
        fun onChannelClick(item: SharedMessageItem)

        // The row events of MessageCallbacks, each handed to the thread header's own callback.
        override fun onAvatarClick(profileId: String) = onUserClick(profileId)
        override fun onMessageRetry(item: UiMessageItem) = onMessageBookmarkToggle(item)
        override fun onMessageReply(message: UiMessageItem) = onMessageShare(message)
        override fun onTextEdit(item: UiMessageItem, newText: CharSequence) = onMessageTextCopy(item, newText)
        override fun onReactionRemove(item: UiMessageItem, reactionType: EmojiItem) = onReplyClick(item, reactionType)
        override fun onReactionAdd(item: UiMessageItem, reactionType: EmojiItem) = onMessageSelect(item, reactionType)
        override fun onLinkPreviewClick(url: CharSequence) = onCopyText(url)
        override fun onMessageLongPress(item: UiMessageItem) = onOpenThread(item)
        override fun onThreadClick(item: UiMessageItem) = onEditRequested(item)
        override fun onMentionClick(item: SharedMessageItem) = onChannelClick(item)
    }

    /**
     * Built while the fragment is constructed. The lazy header adapter reads it only on first
     * access, so declaring it after messagesAdapterLazy causes no null capture.
     */
    val interactionListener: ThreadHeaderCallbacks = object : ThreadHeaderCallbacks {

        override fun onUserClick(userId: String) {
            openUserProfile(userId)
        }

        override fun onInteractiveItemClick(item: MentionResult) {
            // USER, CHANNEL, USER_GROUP and URL mentions each open their target; any other type
            // does nothing.
            when (item.type) {
                MentionResult.MentionType.USER -> openUserProfile(item.id)
                MentionResult.MentionType.CHANNEL -> openChannel(item.id)
                MentionResult.MentionType.USER_GROUP -> openUserGroup(item.id)
                MentionResult.MentionType.URL -> showLinkActions(item.id)
                else -> Unit
            }
        }

        override fun onMessageBookmarkToggle(messageItem: UiMessageItem) {
            // The current saved flag is passed along so the model can flip it.
            chatViewModel?.toggleSaveMessage(messageItem.id, messageItem.isSaved)
        }

        // Sharing stops without any message when viewModel is null or getFirstItem returns null.
        override fun onMessageShare(messageItem: UiMessageItem) {
            (viewModel?.getFirstItem() ?: return).let {
                activityLauncher.launch(
                    createMessageShareIntent(
                        requireContext(),
                        messageItem,
                        it,
                        workspaceTimezone,
                    ),
                    null,
                )
            }
        }

        override fun onMessageTextCopy(messageItem: UiMessageItem, text: CharSequence) =
            editMessageText(messageItem, text)

        override fun onReplyClick(item: UiMessageItem, emoji: EmojiItem) =
            replyToMessage(item)

        override fun onMessageSelect(item: UiMessageItem, emoji: EmojiItem) =
            sendEmojiReaction(item.id, emoji.code, channelId)

        override fun onCopyText(text: CharSequence) =
            appendMessageText(text)

        override fun onOpenThread(item: UiMessageItem) =
            showEmojiPicker(item.id, channelId = channelId)

        // The message ID goes to the preview intent with the file ID.
        override fun onFileClick(item: UiMessageItem, fileId: String) {
            // The keyboard is hidden before the preview activity starts with a scene transition.
            view?.hideKeyboard()

            val viewIntent = createFilePreviewIntent(
                requireContext(),
                fileId,
                item?.id,
                channelId,
            )
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity())
            activityLauncher.launch(viewIntent, options)
        }

        override fun onEditRequested(item: UiMessageItem) {
            // Marks reply-in-thread as active and expands the thread in the view model; the
            // message item itself is not read.
            isReplyInThreadActive = true
            viewModel?.threadExpanded?.value = true
        }

        override fun onUrlClick(url: String, type: ContentType) {
            // Image content opens the in-app preview with a scene transition, and any other
            // content type opens in the browser.
            if (type == ContentType.IMAGE) {
                activityLauncher.launch(
                    createFileUrlPreviewIntent(requireContext(), url),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()),
                )
            } else {
                openUrlInBrowser(this@MessageDetailsFragment, url)
            }
        }

        override fun onChannelClick(item: SharedMessageItem) {
            view?.hideKeyboard()

            // The preview targets the shared message's original ID, channel and thread root, not
            // the row that showed it.
            val fragmentIntent = createFragmentMessagePreviewIntent(
                this@MessageDetailsFragment,
                item.originalMessageId,
                item.channelId,
                item.threadRootId,
            )
            activityLauncher.launch(fragmentIntent, null)
        }
    }

    /**
     * A var so onDestroyView can replace it with a new, uncomputed lazy. onViewCreated first
     * computes it, and updateTopVisibleFlag reads it to set shouldTranslate.
     */
    var scrollAnchorLazy: Lazy<InsetsAnimationCallback> = lazy {
        InsetsAnimationCallback(
            binding.rvMessages,
            MessageDetailsCallback(this),
        )
    }

    companion object {

        // Checks whether a message row sits at the horizontal center just above the input bar,
        // measured in window coordinates, and passes the result to the insets animation callback.
        fun updateTopVisibleFlag(fragment: MessageDetailsFragment) {
            val r = fragment.binding.rvMessages
            val centerX = fragment.requireContext().resources.displayMetrics.widthPixels / 2
            // Example: with the barrier at y 1800 and 120 px tall, barrierBottomHeight is 1800
            // minus 120, which is 1680.
            val barTop = fragment.binding.messageInputBarrier.y.toInt()
            val barrierBottomHeight = barTop - fragment.binding.messageInputBarrier.height
            // Status bar inset, in order: on API 30 and up from the current window metrics, below
            // that from the decor view's root insets once attached, else from the system
            // status_bar_height dimension, and 0 when none is found.
            val statusBarHeight = with(fragment.requireActivity()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    windowManager.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.statusBars()).top
                } else {
                    val decorView = window.decorView
                    if (decorView.rootWindowInsets != null) {
                        WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                            .getInsets(WindowInsetsCompat.Type.statusBars()).top
                    } else {
                        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                        if (resourceId > 0) {
                            resources.getDimensionPixelSize(resourceId)
                        } else {
                            0
                        }
                    }
                }
            }
            // Navigation bar inset, found the same way as the status bar inset but taking the
            // bottom edge and the navigation_bar_height dimension.
            val navBarHeight = with(fragment.requireActivity()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    windowManager.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
                } else {
                    val decorView = window.decorView
                    if (decorView.rootWindowInsets != null) {
                        WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                            .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    } else {
                        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                        if (resourceId > 0) {
                            resources.getDimensionPixelSize(resourceId)
                        } else {
                            0
                        }
                    }
                }
            }
            // Continuing the example: with a 72 px status bar and a 126 px navigation bar, centerY
            // is 1680 plus 72 minus 126, which is 1626.
            val centerY = barrierBottomHeight + statusBarHeight - navBarHeight
            // Scans the attached children in order and stops at the first whose hit rect contains
            // the point; an empty list yields null.
            val topView = (0..<r.childCount).firstNotNullOfOrNull { i ->
                val item = r.getChildAt(i)
                item.takeIf { Rect().apply(item::getHitRect).contains(centerX, centerY) }
            }
            // Translation is turned on only when some row covers the point.
            fragment.scrollAnchorLazy.value.shouldTranslate = topView != null
        }

        /**
         * Argument keys shared by newInstance and the getters that read the bundle; only the reply
         * flag key is visible outside this class.
         */
        private const val ARG_ROOT_MESSAGE_ID = "extra_root_message_id"
        const val ARG_REPLY_IN_THREAD = "extra_reply_in_thread"

        fun newInstance(
            rootMessageId: String,
            channelId: String,
            selectedMessageId: String?,
            replyInThread: Boolean,
        ): MessageDetailsFragment {
            val fragment = MessageDetailsFragment()
            // selectedMessageId may be null and is stored as a null entry; the channel and
            // selected-message keys are string literals rather than constants of this class.
            fragment.arguments = bundleOf(
                ARG_ROOT_MESSAGE_ID to rootMessageId,
                "CHANNEL_ID_ARGUMENT" to channelId,
                "SELECTED_MESSAGE_ID_ARGUMENT" to selectedMessageId,
                ARG_REPLY_IN_THREAD to replyInThread,
            )
            return fragment
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden on every pause, and the view is null-checked because onPause can
        // run without one.
        view?.hideKeyboard()
    }
}
