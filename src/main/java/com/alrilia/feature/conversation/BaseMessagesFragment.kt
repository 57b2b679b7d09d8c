/*
 * Runs a conversation's message list and composer for several screens: subclasses supply the
 * binding, the list view, the input view, an optional load-state footer and their view models, and
 * onViewCreated wires them together. The paged list uses a reversed layout, so position 0 is the
 * newest message, and most scroll logic means "stay at or jump to the newest". User actions come
 * in through the input's MessageInputAction events, the adapter's message callbacks and several
 * bottom sheets, and many of them are gated by canPostMessage first. Shared state includes the
 * adapter-wide editing message id, which switches the input between composing and editing, and the
 * message view model's composer mode, temp files and schedule time. onResume and onPause form a
 * pair: resume installs the back callback and records the active channel, and pause removes both
 * and saves the draft.
 */
package com.alrilia.feature.conversation

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import commands.model.AppCommand
import message.ui.CallInfoItemUI
import message.ui.MessageRemindersUI
import app.ui.base.NoChangeItemAnimator
import app.richtext.BlockType
import app.richtext.TypedBlock
import app.conversation.messages.MessageData
import chat.ChannelEventListener
import app.conversation.actions.ConversationViewModel
import app.conversation.actions.getItem
import app.conversation.actions.isPublicChannel
import app.conversation.actions.threadId
import chat.ConversationSharedViewModel
import app.conversation.actions.MessageActionsViewModel
import app.conversation.actions.MessageCallbackDispatcher
import app.conversation.messages.MessageInputActionListener
import app.conversation.messages.SuggestionsViewModel
import app.conversation.actions.UiMessageItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.audio.AudioRecorderView
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.canPostInChannel
import com.alrilia.feature.conversation.data.canPostThread
import com.alrilia.feature.conversation.data.isDeactivated
import com.alrilia.feature.conversation.data.isMember
import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.SendTypingUseCase
import com.alrilia.feature.conversation.data.SourceType
import com.alrilia.feature.conversation.data.blocks.BlockButton
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu
import com.alrilia.feature.conversation.data.blocks.RichText
import com.alrilia.feature.conversation.data.blocks.TextSection
import com.alrilia.feature.conversation.data.blocks.broadcast
import com.alrilia.feature.custom_views.MessageInputContainerView
import com.alrilia.feature.emoji_and_gifs.EmojisAndGifsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.message.MessageSelectStaticMenuBottomSheetDialogFragment
import com.alrilia.feature.newmessage.NewMessageFragment
import app.drafts.ComposerMode
import com.alrilia.feature.conversation.MessagesViewModel
import app.callback.EmojiItem
import emoji.EmojiPickerListener
import app.ui.lifecycleScopeOf
import app.ui.hideKeyboard
import app.ui.observeFlowLiveData
import app.ui.setFragmentResultListener
import androidx.core.os.BundleCompat
import com.alrilia.feature.conversation.data.AttachItemOptions
import gif.GifItem
import notifications.NotificationSync
import app.drafts.DraftMessageViewModel
import commands.model.IntegrationsViewModel
import javax.inject.Inject
import app.auth.showConfirmDialog
import app.auth.showKeyboard
import app.ui.showToast
import app.attachments.TempFileItem
import app.text.MessageTextFormatter
import formatting.TextStyleType
import formatting.setSpanSafely
import com.alrilia.core.util.KeyboardVisibilityCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import media.MediaHelper
import com.linkedin.android.spyglass.tokenization.QueryToken
import app.channel.members2.MessageListAdapter
import messagelist.editingMessageId
import messagelist.notifyMessageChanged
import app.drafts.TempMessagesViewModel
import notifications.NotificationViewModel
import app.audio3.AudioPlayer
import app.audio3.PlayerState
import app.di.sync.ReactionsViewModel
import app.audio.recorder.MediaRecorderController
import recording.RecordingManager
import app.audio.recorder.RecordingClock
import com.alrilia.feature.audio.recorder.AlriliaAudioRecorderManager
import app.audio.recorder.RecordingEvent
import app.audio.recorder.RecordingStorage
import app.audio.recorder.tickTimer
import app.channel.createFilePreviewIntent
import app.channel.openUrl
import app.channel.showUserProfileSheet
import sharing.ShareFileRef
import spans.BoldStyleSpan
import spans.InlineCodeSpan
import spans.ItalicStyleSpan
import spans.StrikethroughStyleSpan
import app.attachment.FileUtils
import utils.checkPermission
import utils.registerPermissionRequest
import java.io.File
import java.io.IOException

/**
 * Generic over the subclass's view binding. As EmojiPickerListener it receives picked emoji in
 * onEmojiDrawableLoaded. As MessageInputActionListener it receives every input event in
 * handleInputAction.
 */
abstract class BaseMessagesFragment<T : ViewBinding> :
    BaseFragment<T>(), EmojiPickerListener, MessageInputActionListener {

    /**
     * onViewCreated points this at the fragment. Messages that the activity-wide
     * MessageActionsViewModel emits on sharedMessage are shared through it.
     */
    val fragmentRef = ShareFileRef()

    /**
     * Assigned in onViewCreated before createViewModels runs. Reading it earlier throws
     * UninitializedPropertyAccessException, and isEditingMessage reads it.
     */
    lateinit var messagesAdapter: MessageListAdapter
    /**
     * The nullable view models are filled by createViewModels or later in onViewCreated. Callers
     * reach them with ?., so an action whose view model is unset is skipped silently.
     */
    var conversationState: ConversationViewModel? = null
    var channelViewModel: ChannelViewModel? = null
    var reactionsViewModel: ReactionsViewModel? = null
    /**
     * Scoped to this fragment. It holds the composer mode, temp files, draft and schedule time
     * that the input is kept in step with.
     */
    val messagesViewModel: TempMessagesViewModel by viewModels { viewModelFactory }
    var blockActionHandler: conversation.integrations.IntegrationsViewModel? = null
    var suggestionsViewModel: SuggestionsViewModel? = null
    var mediaViewModel: MessageActionsViewModel? = null

    val notificationViewModel: NotificationViewModel by viewModels { viewModelFactory }

    var chatViewModel: MessagesViewModel? = null
    var suggestionsController: app.conversation.messages.SuggestionsViewModel? = null
    var draftViewModel: DraftMessageViewModel? = null
    var appCommandHandler: IntegrationsViewModel? = null

    @Inject
    lateinit var alriliaNotificationsManager: NotificationSync
    /**
     * Activity-scoped, so every fragment of the same activity gets the same instance.
     */
    val activityViewModel: ConversationSharedViewModel by activityViewModels { viewModelFactory }

    /**
     * When true, onPause marks the conversation inactive through setActive(false).
     */
    var markInactiveOnPause = true
    /**
     * True until the first insertion into the list. That insertion jumps to the selected message
     * or to the newest one and clears the flag, so later insertions follow other rules.
     */
    var scrollToBottomOnLoad = true

    /**
     * Set by invokeAfterSend when a new message is sent rather than an edit. The next insertion
     * then scrolls to the newest even if the user had scrolled up, and clears this flag.
     */
    var defaultPosition = false
    /**
     * Set on each back press. onPause reads it to dismiss the attach sheet when leaving by back.
     */
    var backPressed = false
    /**
     * Lets showMessageActions skip a second open while a sheet is still added. The sheet's
     * onDismissed clears this field.
     */
    var messageActionsSheet: MessageActionsBottomSheetDialogFragment? = null
    var messageFailedActionsSheet: MessageFailedActionsBottomSheetDialogFragment? = null
    /**
     * onPause checks whether this sheet is added, so a draft is not saved while the attach sheet
     * covers the screen.
     */
    var attachItemSheet: AttachItemBottomSheetDialogFragment? = null

    lateinit var textFormatter: MessageTextFormatter
    lateinit var audioPlayer: AudioPlayer
    lateinit var audioRecorderManager: RecordingManager
    lateinit var mediaHelper: MediaHelper
    lateinit var channelId: String

    /** The workspace time zone, as the message list formats times with it. */
    val mediaSettings: app.workspace.ActiveWorkspaceStore
        get() = object : app.workspace.ActiveWorkspaceStore {
            // Each read builds a new object holding workspaceContext.timezone at that moment. The
            // adapter gets a single such object in onViewCreated.
            override var workspaceId: String? = workspaceContext.timezone
        }

    /**
     * Registered while the fragment is constructed, as activity result launchers must be. File
     * previews and the dynamic select menu both return through it, and any result refreshes the
     * list.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            messagesAdapter.refresh()
        }

    /**
     * Enabled in onResume and removed in onPause. Each press undoes one layer, in a fixed order:
     * open panel, then edit mode, then expanded input. The screen itself goes back only when none
     * of these applies.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backPressed = true
            val handled = if (!getMessageInput().isPanelClosed()) {
                getMessageInput().closePanel()
                true
            } else if (isEditingMessage()) {
                getMessageInput().exitEditMode(isThreadView())
                true
            } else if (getMessageInput().isExpanded()) {
                getMessageInput().collapse()
                true
            } else {
                false
            }
            if (!handled) {
                // Disabled first so that the re-dispatched press reaches the next callback instead
                // of coming back here in a loop.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    val recordAudioPermission = "android.permission.RECORD_AUDIO"

    /**
     * When the permission is granted, recording starts at once; when it is refused, nothing
     * happens.
     */
    val audioPermissionLauncher: ActivityResultLauncher<String> = registerPermissionRequest(
        "android.permission.RECORD_AUDIO",
        { startAudioRecording() },
        { },
        R.string.permission_dialog_message_audio
    )

    /**
     * Cancelling stops the recorder, deletes the file and hides the recording UI. Accepting stops
     * it, keeps the file and sends it, if one exists.
     */
    val audioRecorderCallback = object : RecorderViewListener {
        override fun onCancel() {
            (audioRecorderManager as AlriliaAudioRecorderManager).stopRecording(true)
            getMessageInput().setAudioRecording(false, null)
        }

        override fun onAccept() {
            (audioRecorderManager as AlriliaAudioRecorderManager).stopRecording(false)
            getMessageInput().setAudioRecording(false, null)
            // Read only after the stop, and sent only when a recording file exists. The
            // also-send-to-channel state is taken from the input.
            val recording = (audioRecorderManager as AlriliaAudioRecorderManager).getRecording()
            if (recording != null) {
                messagesViewModel.sendAudio(
                    listOf(recording),
                    true,
                    getMessageInput().isAlsoSentToChannelChecked()
                )
            }
        }
    }

    /**
     * A non-null messageId opens the picker to react to that message; without one, the picked
     * emoji goes into the input.
     */
    fun showEmojiPicker(
        messageId: String? = null,
        channelId: String,
        showEmojisOnly: Boolean = false,
        preselectGifs: Boolean = false
    ) {
        // ignoreEditMode lets the picker open during editing and in scheduled mode, but the
        // starred-item check still applies. GIFs picked arrive through the GIFS_SELECTED_RESULT
        // fragment result. That listener is tied to the view lifecycle, so it goes away with the
        // view.
        if (canPostMessage(ignoreEditMode = true)) {
            parentFragmentManager.setFragmentResultListener("GIFS_SELECTED_RESULT", viewLifecycleOwner) { _, bundle ->
                BundleCompat.getParcelable(bundle, "GIFS_SELECTED_RESULT", GifItem::class.java)?.let { attachGif(it) }
            }
            // While editing, only emoji are offered, even when the caller asked for GIFs to be
            // preselected.
            val emojisOnly = showEmojisOnly || isEditingMessage()
            val fragment = EmojisAndGifsFragment()
            fragment.arguments = bundleOf(
                "ARG_MESSAGE_ID" to messageId,
                "ARG_CHANNEL_ID" to channelId,
                "ARG_SHOW_EMOJIS_ONLY" to emojisOnly,
                "ARG_PRESELECT_GIFS" to preselectGifs
            )
            fragment.show(parentFragmentManager, "EmojisAndGifsFragment")
        }
    }

    /**
     * Worked cases. Editing with ignoreEditMode false gives false. A starred channel item with
     * ignoreArchived false gives false. Scheduled composer mode with ignoreEditMode false gives
     * false. Otherwise the result is true. ignoreEditMode skips both the edit and the scheduled
     * checks, but not the starred check.
     */
    fun canPostMessage(ignoreArchived: Boolean = false, ignoreEditMode: Boolean = false): Boolean {
        var canPost = false
        if (ignoreEditMode || !isEditingMessage()) {
            if (!ignoreArchived) {
                val item = conversationState?.getItem() as? ConversationItem.ChannelItem
                // Only a ChannelItem whose isStarred flag is set can block posting here. Other
                // item types and a null item pass.
                val isArchived = item?.isStarred ?: false
                if (isArchived) {
                    return canPost
                }
            }
            if (messagesViewModel.composerMode.value !is ComposerMode.Scheduled || ignoreEditMode) {
                canPost = true
            }
        }
        return canPost
    }

    fun setTempFiles(list: List<TempFileItem>?) {
        // A null list counts as empty. Upload jobs are numbered as files are added; the sort is
        // stable, so files without a job keep their order.
        val sorted = (list ?: emptyList()).sortedWith(compareBy<TempFileItem> { it.uploadJobId })
        getMessageInput().setTempFiles(sorted)
    }

    /**
     * Registers the back callback and records this channel and thread as active in the workspace
     * context. onPause undoes both.
     */
    override fun onResume() {
        super.onResume()
        backPressCallback.isEnabled = true
        // Added again on every resume with the view lifecycle as owner, because onPause removes
        // it.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
        conversationState?.let { state ->
            val activeChannel = state.channelId.value
            val context = state.workspaceContext
            context.activeChannelId = activeChannel
            context.activeThreadId = state.threadId.value
        }
    }

    fun handleMessageItem(messageItem: UiMessageItem) {
        // ignoreArchived lets a failed message be retried on a starred channel, but not while
        // editing or in scheduled mode.
        if (!canPostMessage(ignoreArchived = true)) {
            return
        }
        draftViewModel?.retryMessage(messageItem)
    }

    fun resetInput() {
        // A NullPointerException raised by the input while clearing is recorded to Crashlytics
        // instead of reaching the caller.
        try {
            getMessageInput().clearInputText()
            setTempFiles(emptyList())
            getMessageInput().setIsAlsoSentToChannel(false)
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Parses whatever the input holds now and schedules it with the stored option. When no time
     * has been picked, nothing is scheduled.
     */
    fun invokeAfterScheduleSend(channelId: String) {
        val viewModel = messagesViewModel
        val messageText = textFormatter.parse(getMessageInput().getText())
        val time = viewModel.scheduleTime
        if (time != null) {
            viewModel.scheduleMessage(channelId, time, messageText, null, viewModel.scheduleOption)
        }
    }

    /**
     * The text is passed in already parsed, so clearing the input first loses nothing. A message
     * is sent only when canPostMessage passes with its defaults: not editing, not starred and not
     * scheduled.
     */
    fun invokeAfterSend(channelId: String, text: MessageText) {
        // Only a new message forces the next list insertion to scroll to the newest; an edit
        // leaves the scroll position alone.
        defaultPosition = !isEditingMessage()
        getMessageInput().clearInputText()
        setTempFiles(emptyList())

        val audioItem = audioPlayer.getCurrentItem()
        // Playback is stopped only when something is loaded and actually playing.
        if (audioItem != null && audioPlayer.getState() is PlayerState.Playing) {
            audioPlayer.stop()
        }

        if (canPostMessage()) {
            messagesViewModel.sendMessage(
                text,
                channelId,
                getMessageInput().isAlsoSentToChannelChecked()
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragmentRef.fragment = this
        // The recorder manager observes the view lifecycle, so recording follows the view and not
        // the fragment.
        viewLifecycleOwner.lifecycle.addObserver(audioRecorderManager as AlriliaAudioRecorderManager)
        getMessageInput().observeLifecycle(viewLifecycleOwner)

        // Not every layout has btnBack. For such a layout the !! throws, and runCatching swallows
        // the exception.
        runCatching {
            view.findViewById<View>(R.id.btnBack)!!.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // Falls back to an empty string when the argument is missing. The paged query in the block
        // below then runs with that empty id.
        channelId = arguments?.getString("CHANNEL_ID_ARGUMENT") ?: ""
        val selectedMessageId = arguments?.getString("SELECTED_MESSAGE_ID_ARGUMENT")

        // The selected message id is passed as an empty string when absent. The second argument is
        // true only on MessageDetailsFragment.
        val adapter = MessageListAdapter(
            textFormatter,
            this is MessageDetailsFragment,
            selectedMessageId.orEmpty(),
            audioPlayer,
            isSelfChannel(),
            mediaSettings
        )
        // Registered on the local adapter before it becomes messagesAdapter. The callbacks read
        // messagesAdapter only when they fire, by which time it is set.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                var targetPosition = 0
                if (scrollToBottomOnLoad) {
                    scrollToBottomOnLoad = false

                    // Jump to the selected message once the first page arrives
                    if (selectedMessageId != null) {
                        // The index is taken from the loaded snapshot. For example, if the
                        // selected message is the 37th loaded item, the list jumps to index 36. If
                        // it has not loaded yet, the jump goes to 0, the newest.
                        val foundIndex = messagesAdapter.snapshot().items
                            .indexOfFirst { it.id == selectedMessageId }
                        if (foundIndex != -1) {
                            targetPosition = foundIndex
                        }
                    }

                    // Insertions can arrive after the view is gone, and recyclerView must not be
                    // touched then.
                    if (this@BaseMessagesFragment.view != null) {
                        recyclerView.scrollToPosition(targetPosition)
                    }
                } else {
                    // Scroll to the bottom if at the bottom
                    val offset = if (this@BaseMessagesFragment.view != null) {
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    } else {
                        0
                    }
                    // An offset of 0 means the newest message is visible, so the list keeps
                    // following new messages. A user who has scrolled up stays in place unless a
                    // send set defaultPosition.
                    if (offset == 0 || defaultPosition) {
                        if (this@BaseMessagesFragment.view != null) {
                            recyclerView.scrollToPosition(0)
                        }
                        defaultPosition = false
                    }
                }

                // Update the previous last item
                if (positionStart > 0) {
                    // The neighbour before the inserted range is rebound so it can redraw for its
                    // new neighbour. For example, an insertion at position 5 rebinds position 4;
                    // an insertion at 0 rebinds nothing.
                    messagesAdapter.notifyItemChanged(positionStart - 1)
                }
            }

            // A message the server took moves to the newest place: shown as a new one is while the newest was in
            // view (the list keeps the row it shows at the bottom, so the moved one fell below the list's end).
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (this@BaseMessagesFragment.view != null && (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
        })
        messagesAdapter = adapter

        val recyclerView = this.recyclerView
        val extraAdapter = headerAdapter
        // In the reversed layout the load-state footer ends up at the top, beside the oldest
        // messages.
        recyclerView.adapter =
            if (extraAdapter != null) messagesAdapter.withLoadStateFooter(extraAdapter) else messagesAdapter
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // Position 0, the newest message, sits at the bottom. That is why scrollToPosition(0)
        // means "show the newest".
        linearLayoutManager.reverseLayout = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = NoChangeItemAnimator()

        getMessageInput().init(audioPlayer, this, textFormatter)

        setMessageActionListener(view)
        // Runs after the adapter and input are ready, so a subclass can use them. It also runs
        // before channelViewModel is read just below.
        createViewModels()

        // The listener is stored on the view model and added to its event listeners, so
        // onChannelChangedHook runs on channel events.
        channelViewModel?.let { channel ->
            val listener = ChannelEventListener { onChannelChangedHook() }
            channel.channelListener = listener
            channel.events.listeners.add(listener)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This collects while the view is at least CREATED, so paging data keeps arriving
            // while stopped. collectLatest cancels a pending submitData when a newer PagingData
            // arrives. Channel and thread screens feed their lists themselves.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                (if (this@BaseMessagesFragment is ChannelMessagesFragment || this@BaseMessagesFragment is MessageDetailsFragment) null else chatViewModel?.messages(channelId))?.collectLatest { messagesAdapter.submitData(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Load states reach the view model even while the screen is stopped, because the
                // state used is CREATED.
                messagesAdapter.loadStateFlow.collect { messagesViewModel.onLoadStateChanged(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only while STARTED does the input follow the composer mode (plain, edit or
                // scheduled).
                messagesViewModel.composerMode.collect { getMessageInput().setComposerMode(it) }
            }
        }

        // Fragment-scoped. Keyboard hide requests are acted on only while the screen is RESUMED.
        val vm = ViewModelProvider(this, viewModelFactory)[SuggestionsViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                vm.hideKeyboard.collect { requireView().hideKeyboard() }
            }
        }
        suggestionsViewModel = vm

        val actionsViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[MessageActionsViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            // Not tied to repeatOnLifecycle, so this collection runs until the view is destroyed.
            actionsViewModel.sharedMessage.collect { message -> fragmentRef.share(message) }
        }
        mediaViewModel = actionsViewModel

        viewLifecycleOwner.lifecycleScope.launch {
            // Without a receiver, repeatOnLifecycle here follows the fragment's own lifecycle. The
            // coroutine itself still ends with the view lifecycle scope.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                messagesViewModel.failure.collect { handleFailure(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Every emission replaces the input's file list through setTempFiles, which also
                // sorts it.
                messagesViewModel.tempFiles.collect { setTempFiles(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null drafts are skipped, so an empty draft value never clears what the user
                // typed.
                messagesViewModel.draft.filterNotNull().collect { getMessageInput().setDraft(it) }
            }
        }

        // When the keyboard opens, the list jumps to the newest message so the bottom stays above
        // the keyboard.
        KeyboardVisibilityCompat(this) { isVisible ->
            if (isVisible && this@BaseMessagesFragment.view != null) {
                recyclerView.scrollToPosition(0)
            }
        }
        // Content pasted or committed into the field counts as one picked file, so the ten-file
        // limit applies to it too.
        getMessageInput().setOnRichContentUriReceiveListener { uri ->
            onFilesPicked(listOf(uri))
        }
        // Failures from block actions and commands go to the same handleFailure as the message
        // view model's failures.
        blockActionHandler = ViewModelProvider(this, viewModelFactory)[conversation.integrations.IntegrationsViewModel::class.java]
            .also { handler -> observeFlowLiveData(handler.failureEvents) { handleFailure(it) } }
        onFragmentViewCreated(view, savedInstanceState)
    }

    /**
     * Runs at the end of onViewCreated, once the list, the input and the view models are set up,
     * for what a subclass adds to the screen.
     */
    open fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * The dispatcher routes adapter callbacks, such as long press, file and block taps, back into
     * this fragment's methods. Subclasses may replace it.
     */
    open fun setMessageActionListener(view: View) {
        messagesAdapter.actionCallbacks = MessageCallbackDispatcher(this)
    }

    open fun editMessage(messageId: String, spannableMessageText: Spannable) {
        val viewModel = messagesViewModel
        // Saves the current input into the composer first. Then it switches the composer to edit
        // messageId in the current channel and thread.
        viewModel.updateMessage(
            textFormatter.parse(getMessageInput().getText()),
            getMessageInput().isAlsoSentToChannelChecked()
        )
        viewModel.updateComposer(viewModel.currentChannelId, messageId, viewModel.currentThreadId)

        val adapter = messagesAdapter
        // editingMessageId is shared by every MessageListAdapter. Both the previous and the new
        // row are rebound so only one shows the editing state.
        val previousId = MessageListAdapter.editingMessageId
        MessageListAdapter.editingMessageId = messageId
        if (previousId != null) {
            adapter.notifyMessageChanged(previousId)
        }
        val currentId = MessageListAdapter.editingMessageId
        if (currentId != null) {
            adapter.notifyMessageChanged(currentId)
        }

        // Attached files are dropped because the edited text replaces the input.
        setTempFiles(emptyList())
        getMessageInput().setEditText(spannableMessageText, null, isThreadView())
    }

    /**
     * Returns true and shows a toast when the new files would exceed ten. For example, 8 files
     * plus 3 gives 11, which is blocked; 7 plus 3 gives exactly 10, which is allowed. With count 0
     * it reports a limit only when more than ten are already attached.
     */
    fun checkAttachmentLimit(count: Int): Boolean {
        val isLimit = getMessageInput().getTempFilesCount() + count > 10
        if (isLimit) {
            showToast(R.string.message_attachment_limit_reached)
        }
        return isLimit
    }

    /**
     * Opens at most one actions sheet at a time. The flags built below tell the sheet which
     * actions to offer, and the lambdas set after show() carry each choice back into this
     * fragment.
     */
    fun showMessageActions(item: UiMessageItem, renderedText: CharSequence?) {
        if (!canPostMessage()) {
            return
        }
        view?.hideKeyboard()
        // A sheet still added from an earlier long press means this call does nothing.
        if (messageActionsSheet?.isAdded != true) {
            val conversationItem = conversationState?.getItem()
            val currentChannelId = channelId
            val isSelfChannelItem = conversationItem is ConversationItem.SelfItem
            val isDirectChannel = conversationItem is ConversationItem.DirectItem
            // Direct, group and self conversations all count as direct messages for the sheet.
            val isDirectMessage = isDirectChannel ||
                conversationItem is ConversationItem.GroupItem ||
                isSelfChannelItem
            val isThreadReply = !item.threadId.isBlank()
            val threadSummary = item.threadSummary
            // Replies never offer reply-in-thread. A top-level message offers it when it already
            // has a thread or when the user may post here.
            val showReplyInThread = !isThreadReply && (threadSummary != null || canEditCurrentItem())
            val isDeactivatedChannel =
                conversationItem is ConversationItem.DirectItem && conversationItem.isDeactivated
            val selfChannelView = isSelfChannel()
            val attachments = item.attachments
            // A message counts as call info only when its first attachment is a CallInfoItemUI.
            val isCallInfoMessage = attachments?.firstOrNull() is CallInfoItemUI
            val canOpenChannel = this !is NewMessageFragment
            val canPostInChannel = conversationItem?.canPostInChannel ?: false
            val canPostThread = conversationItem?.canPostThread ?: false

            val fragment = MessageActionsBottomSheetDialogFragment()
            val isUploading = item.fileItems.any { it.isUploading }
            val type = item.type
            val isTextMessage =
                type == MessageType.text || type == MessageType.pending || type == MessageType.failed
            // This is the size of the first reminders attachment's list, and null when there is
            // none.
            val listItemsCount =
                attachments?.filterIsInstance<MessageRemindersUI>()?.firstOrNull()?.list?.size
            // Only text and incoming-webhook messages that are not deleted can be edited.
            val canEdit = listOf(MessageType.incoming_webhook, MessageType.text).contains(type) &&
                !item.isDeleted
            val actionableMessage = MessageData(
                item.id,
                currentChannelId,
                item.text,
                item.edited,
                item.isSaved,
                item.isPinned,
                item.threadId,
                threadSummary != null,
                isUploading,
                item.isFollowingThread,
                item.hasReactions,
                item.markedAsUnread,
                isTextMessage,
                type.isSystemMessage(),
                item.createdAt,
                listItemsCount,
                canEdit,
                selfChannelView,
                item.isOwnMessage,
                item.isDeleted,
                canOpenChannel,
                isBotMessage = item.isBotMessage
            )
            fragment.arguments = bundleOf(
                "ARG_IS_DIRECT_MESSAGE" to isDirectMessage,
                "ARG_RENDERED_TEXT" to renderedText,
                "ARG_SHOW_REPLY_IN_THREAD" to showReplyInThread,
                "ARG_IS_DEACTIVATED_CHANNEL" to isDeactivatedChannel,
                "ARG_IS_CALL_INFO_MESSAGE" to isCallInfoMessage,
                "ARG_CAN_POST_IN_CHANNEL" to canPostInChannel,
                "ARG_CAN_POST_THREAD" to canPostThread,
                "ARG_IS_SELF_CHANNEL" to isSelfChannelItem,
                "ARG_ACTIONABLE_MESSAGE" to actionableMessage
            )
            fragment.show(parentFragmentManager, "MessageActionsBottomSheetDialogFragment")
            fragment.onReplyInThread = { messageId, _ -> openThread(messageId, true) }
            fragment.onQuoteClick = { text -> appendMessageText(text) }
            fragment.onCopyText = { text ->
                fragment.dismiss()
                copyText(text)
            }
            fragment.onEditClick = { messageId, text -> editMessage(messageId, text) }
            fragment.onDelete = { messageId ->
                fragment.dismiss()
                chatViewModel?.deleteMessage(messageId, channelId)
            }
            // The sheet's recent reactions report the emoji as shown; the reaction is sent by its code.
            fragment.onRemoveReply = { messageId, _ ->
                fragment.dismiss()
                removeReplyFromChannel(messageId)
            }
            // Looks up the emoji among the repository's emojis and sends its alias. When there is
            // no match, or no chatViewModel, the emoji string itself is sent.
            fragment.onReactionToggle = { messageId, messageChannelId, emoji ->
                val shortCode = chatViewModel?.emojiRepository?.emojis?.firstOrNull { it.emoji == emoji }?.alias ?: emoji
                sendEmojiReaction(messageId, shortCode, messageChannelId)
            }
            fragment.onPinClick = { messageId -> chatViewModel?.togglePin(messageId, channelId, item.isPinned) }
            fragment.onSaveToggle = { messageId, isSaved, _ -> chatViewModel?.toggleSaveMessage(messageId, isSaved) }
            fragment.onRemindClick = { messageId ->
                fragment.dismiss()
                createReminder(messageId)
            }
            fragment.onMarkUnreadClick = { _ -> chatViewModel?.markUnread(channelId, item.timestamp) }
            fragment.onCopyLinkClick = { messageId ->
                fragment.dismiss()
                copyMessageLink(messageId, item.threadId)
            }
            fragment.onFollowToggle = { messageId, messageChannelId, isFollowing -> chatViewModel?.toggleFollow(messageId, messageChannelId, isFollowing) }
            fragment.onReactionAdd = { messageId, messageChannelId ->
                showEmojiPicker(messageId, messageChannelId, showEmojisOnly = true)
            }
            // Share and forward both forward the same item. Only forward dismisses the sheet
            // first.
            fragment.onShareClick = { _ -> mediaViewModel?.forward(item) }
            fragment.onForwardClick = {
                fragment.dismiss()
                mediaViewModel?.forward(item)
            }
            fragment.onOpenLinkClick = { url -> showLinkActions(url) }
            @Suppress("UNCHECKED_CAST")
            fragment.onReport = { messageChannelId -> app.conversation.messages.ReportMessageLambda(this as BaseMessagesFragment<ViewBinding>, fragment)(item.id, messageChannelId) }
            fragment.onViewThreadClick = { messageId -> openThread(messageId, false) }
            fragment.onDismissed = {
                if (messageActionsSheet === fragment) {
                    messageActionsSheet = null
                }
            }
            messageActionsSheet = fragment
        }
    }

    /** Puts the message's link on the clipboard; replies link to their thread. */
    fun copyMessageLink(messageId: String, threadId: String) {
        // Does nothing without an active workspace.
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return
        // The thread id goes into the link only when it differs from messageId. A thread's root
        // message therefore links as a plain message.
        val uri = app.provider.messageUri(workspaceId, channelId, messageId, threadId.takeIf { it != messageId })
        val clipboard = requireContext().getSystemService(android.content.ClipboardManager::class.java)
        clipboard?.setPrimaryClip(android.content.ClipData.newPlainText(null, uri.toString()))
        showToast(R.string.copy_text_copied)
    }

    /** Takes a thread reply out of the channel; it stays in its thread. */
    fun removeReplyFromChannel(messageId: String) {
        val conversation = chatViewModel ?: return
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return
        val params = app.conversation.RemoveReplyFromChannelUseCase.Params(workspaceId, channelId, messageId)
        // Only failure is handled here: it is posted to the view model's failure stream. Success
        // needs no action from this code.
        conversation.removeReplyFromChannelUseCase(params) { result ->
            if (result is result.Result.Failure) conversation.postFailure(result.value)
        }
    }

    /** Shows who reacted to the message, one page per reaction. */
    fun showReactions(messageId: String) {
        val sheet = com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment()
        sheet.arguments = bundleOf("arg_message_id" to messageId)
        // Shown in the child fragment manager, unlike the other sheets, which use the parent's.
        sheet.show(childFragmentManager, "ReactionsBottomSheetDialogFragment")
    }

    /** Puts the message's text on the clipboard. */
    fun copyText(text: CharSequence) {
        // The clip is labelled "message". A toast confirms the copy.
        val clipboard = requireContext().getSystemService(android.content.ClipboardManager::class.java)
        clipboard?.setPrimaryClip(android.content.ClipData.newPlainText("message", text))
        showToast(R.string.copy_text_copied)
    }

    fun showLinkActions(url: String) {
        LinkActionsBottomSheetDialogFragment.newInstance(url)
            .show(parentFragmentManager, "LinkActionsBottomSheetDialogFragment")
    }

    fun openThread(messageId: String, replyInThread: Boolean) {
        // Opening a thread is allowed on starred channels but not while editing or in scheduled
        // mode. The flag tells the thread screen whether the user came to reply.
        if (canPostMessage(ignoreArchived = true)) {
            navigator?.openThread(messageId, channelId, replyInThread = replyInThread)
        }
    }

    fun showScheduleMessage(isEdit: Boolean) {
        val fragment = ScheduleMessagesBottomSheetDialogFragment()
        // The time is always stored. When scheduling a new message, it is scheduled at once; when
        // editing, the time waits in the view model.
        fragment.onTimeSelected = { time ->
            fragment.dismiss()
            messagesViewModel.scheduleTime = time
            if (!isEdit) {
                invokeAfterScheduleSend(channelId)
            }
        }
        fragment.show(parentFragmentManager, "ScheduleMessageBottomSheetDialog")
    }

    fun openUserProfile(userId: String) {
        if (canPostMessage(ignoreArchived = true)) {
            showUserProfileSheet(userId)
        }
    }

    fun openUserGroup(userGroupId: String) {
        if (canPostMessage(ignoreArchived = true)) {
            val channel = channelViewModel
            // Needs a channel view model, user groups enabled for the session, and a user who is
            // not a guest.
            if (channel != null && channel.session.isUserGroupsEnabled() && !workspaceContext.isGuest()) {
                navigator?.openUserGroup(userGroupId)
            }
        }
    }

    /**
     * Order matters. The recording UI is shown, playback is stopped and the input's listener is
     * wired before the recorder starts. The MediaRecorder and its file are created only when none
     * is held, and that existing recorder is reused otherwise.
     */
    fun startAudioRecording() {
        getMessageInput().setAudioRecording(true, audioRecorderCallback)
        audioPlayer.stop()

        val listener = getMessageInput().getAudioRecorderListener()
        val recorder = (audioRecorderManager as AlriliaAudioRecorderManager).recorderHolder as MediaRecorderController
        recorder.listener = listener

        val activeRecorder = (audioRecorderManager as AlriliaAudioRecorderManager).recorderHolder as MediaRecorderController
        if (activeRecorder.recorder == null) {
            val fileProvider = activeRecorder.storage as RecordingStorage
            val context = fileProvider.context
            // The context-taking constructor is used from Android S (API 31), where it exists;
            // older versions use the no-argument one.
            val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context)
            } else {
                MediaRecorder()
            }
            // MediaRecorder requires this order: audio source, then output format, then encoder.
            // The output is AAC in an MPEG-4 container at 128,000 bits per second.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setAudioEncodingBitRate(128000)
            mediaRecorder.setAudioSamplingRate(
                if ("Xiaomi" == Build.MANUFACTURER && "Mi 9T" == Build.MODEL) 44000 else 44100
            )

            var cacheDir = File(context.cacheDir, "/audioRecording/")
            // The recording goes into an audioRecording folder under the cache directory. If the
            // folder cannot be created, or access is denied, the cache root is used instead.
            try {
                if (!cacheDir.exists()) {
                    if (!cacheDir.mkdir()) {
                        cacheDir = context.cacheDir
                    } else {
                        cacheDir.mkdirs()
                    }
                }
            } catch (e: SecurityException) {
                cacheDir = context.cacheDir
            }

            val file = FileUtils.createTempFile(context, cacheDir, "audio_recording", "mp3")
            // The storage keeps the file, so getRecording can later return it for sending.
            fileProvider.recordingFile = file
            mediaRecorder.setOutputFile(file?.absolutePath)
            activeRecorder.recorder = mediaRecorder
        }

        val timer = activeRecorder.session as RecordingClock
        // The clock reports its ticks to the recorder's sampler.
        timer.listener = activeRecorder.sampler
        try {
            val mediaRecorder = activeRecorder.recorder
            if (mediaRecorder != null) {
                // prepare must come before start. If either throws, the timer is never launched
                // and the listener receives an ErrorEvent instead.
                mediaRecorder.prepare()
                mediaRecorder.start()
            }
            timer.job = timer.appScope.launch(Dispatchers.Main) {
                // Ticks every 100 ms on the main dispatcher, in the clock's app scope.
                tickTimer(100L, timer)
            }
        } catch (exception: IOException) {
            activeRecorder.listener?.onStateChanged(RecordingEvent.ErrorEvent)
        } catch (exception: IllegalStateException) {
            activeRecorder.listener?.onStateChanged(RecordingEvent.ErrorEvent)
        }
    }

    fun sendEmojiReaction(messageId: String, shortCode: String, channelId: String) {
        // Reactions are not sent while editing, in scheduled mode or on a starred channel.
        if (canPostMessage()) {
            reactionsViewModel?.toggleReaction(shortCode, messageId, channelId)
        }
    }

    override fun handleFailure(failure: Failure?) {
        // A bad request leaves this screen by popping the back stack. Every other failure goes to
        // the base handling.
        if (failure is Failure.BadRequest) {
            findNavController().popBackStack()
        } else {
            super.handleFailure(failure)
        }
    }

    open fun canEditCurrentItem(): Boolean {
        var canPost = false
        val item = conversationState?.getItem()
        // Returns true when the item allows posting in the channel or in a thread. A null item
        // gives false.
        if (item != null && (item.canPostInChannel || item.canPostThread)) {
            canPost = true
        }
        return canPost
    }

    open fun closeEditMode() {
        val adapter = messagesAdapter
        val previousId = MessageListAdapter.editingMessageId
        // Clears the shared editing id and rebinds the row that showed it.
        MessageListAdapter.editingMessageId = null
        if (previousId != null) {
            adapter.notifyMessageChanged(previousId)
        }
        val currentId = MessageListAdapter.editingMessageId
        if (currentId != null) {
            adapter.notifyMessageChanged(currentId)
        }

        // Ending an edit in scheduled mode dispatches a back press. Otherwise the composer returns
        // to plain mode for the same channel and thread, and the next draft saved is treated as
        // new.
        if (messagesViewModel.composerMode.value is ComposerMode.Scheduled) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            val viewModel = messagesViewModel
            viewModel.updateComposer(viewModel.currentChannelId, threadId = viewModel.currentThreadId)
            viewModel.draftManager.isNewDraft = true
        }

        // The keyboard is hidden after a delay only in thread views and in scheduled mode.
        if (isThreadView() || messagesViewModel.composerMode.value is ComposerMode.Scheduled) {
            hideKeyboardWithDelay()
        }
    }

    fun appendMessageText(content: CharSequence) {
        getMessageInput().insertContent(content)
        showKeyboard()
    }

    override fun onEmojiDrawableLoaded(
        messageId: String?,
        emoji: EmojiItem,
        emojiDrawable: Drawable?,
        channelId: String
    ) {
        // A null or blank message id puts the emoji into the input. Otherwise the emoji's alias is
        // sent as a reaction to that message.
        if (messageId == null || messageId.isBlank()) {
            getMessageInput().insertEmoji(emoji, workspaceContext, emojiDrawable)
        } else {
            sendEmojiReaction(messageId, emoji.alias, channelId)
        }
    }

    fun handleInteractiveBlock(
        messageId: String,
        appId: String?,
        sourceType: SourceType,
        interactiveBlockElement: TypedBlock
    ) {
        // Buttons run at once, open their URL, or ask first. Static menus open a sheet and report
        // the choice. Dynamic menus open an activity, and activityLauncher refreshes the list when
        // it returns.
        when (interactiveBlockElement) {
            is BlockButton -> {
                val url = interactiveBlockElement.url
                // A button with a URL opens the URL and reports the click without asking. The
                // confirm dialog is used only for buttons without a URL.
                if (url != null && !url.isBlank()) {
                    openUrl(url)
                    blockActionHandler?.onButton(
                        messageId,
                        channelId,
                        appId,
                        interactiveBlockElement,
                        null,
                        sourceType
                    )
                } else {
                    val confirmDialog = interactiveBlockElement.confirm
                    if (confirmDialog != null) {
                        // Missing texts in the confirm block become empty strings in the dialog.
                        // The click is reported only when the user confirms.
                        val title = confirmDialog.title?.text ?: ""
                        val message = confirmDialog.text?.text ?: ""
                        val positive = confirmDialog.confirm?.text ?: ""
                        val negative = confirmDialog.deny?.text ?: ""
                        showConfirmDialog(title, message, positive, negative) {
                            blockActionHandler?.onButton(
                                messageId,
                                channelId,
                                appId,
                                interactiveBlockElement,
                                null,
                                sourceType
                            )
                        }
                    } else {
                        blockActionHandler?.onButton(
                            messageId,
                            channelId,
                            appId,
                            interactiveBlockElement,
                            null,
                            sourceType
                        )
                    }
                }
            }
            is BlockStaticSelectMenu -> {
                val fragmentManager = parentFragmentManager
                // Registered before the sheet is shown. It removes itself on the first result, so
                // each open reports one choice.
                fragmentManager.setFragmentResultListener(
                    "SELECT_STATIC_MENU_CLICK_REQUEST_KEY",
                    viewLifecycleOwner
                ) { _, result ->
                    fragmentManager.clearFragmentResultListener("SELECT_STATIC_MENU_CLICK_REQUEST_KEY")
                    blockActionHandler?.onStaticSelect(
                        messageId,
                        channelId,
                        appId,
                        interactiveBlockElement,
                        result,
                        sourceType
                    )
                }
                val fragment = MessageSelectStaticMenuBottomSheetDialogFragment()
                fragment.arguments = bundleOf("ARG_STATIC_SELECT_MENU" to interactiveBlockElement)
                fragment.show(parentFragmentManager, "MessageSelectStaticMenuBottomSheetDialog")
            }
            is BlockDynamicSelectMenu -> {
                val context = requireContext()
                val currentChannelId = channelId
                val intent = Intent(context, DynamicSelectMenuActivity::class.java)
                intent.putExtra("channelId", currentChannelId)
                intent.putExtra("appId", appId)
                intent.putExtra("messageId", messageId)
                // sourceType and the menu block are passed as extras; the activity reads them back
                // by these keys.
                intent.putExtra("sourceType", sourceType)
                intent.putExtra("dynamicSelectMenu", interactiveBlockElement)
                activityLauncher.launch(intent)
            }
        }
    }

    fun hideKeyboardWithDelay() {
        val view = view
        if (view != null) {
            // Waits 300 ms, then reads the view again, because it may be gone by then.
            view.lifecycleScopeOf()?.launch {
                delay(300L)
                this@BaseMessagesFragment.view?.hideKeyboard()
            }
        }
    }

    open fun isThreadView(): Boolean = false

    /**
     * Reading messagesAdapter makes this throw before onViewCreated has set it. Editing is
     * detected through the adapter-wide editingMessageId, not through state in this fragment.
     */
    fun isEditingMessage(): Boolean {
        messagesAdapter
        return MessageListAdapter.editingMessageId != null
    }

    open fun isSelfChannel(): Boolean = false

    fun openFile(
        fileId: String,
        messageId: String?,
        channelId: String?,
        isTempFile: Boolean
    ) {
        // Opening a file is allowed on starred channels but not while editing or in scheduled
        // mode.
        if (!canPostMessage(ignoreArchived = true)) {
            return
        }
        view?.hideKeyboard()
        val intent = createFilePreviewIntent(requireContext(), fileId, messageId, channelId, isTempFile)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity())
        // Launched through activityLauncher with a scene transition, so the list is refreshed when
        // the preview closes.
        activityLauncher.launch(intent, options)
    }

    fun onFilesPicked(list: List<Uri>) {
        val tempFilesCount = getMessageInput().getTempFilesCount()
        // The toast is shown whenever the new files would pass ten. The files that still fit are
        // added anyway. For example, with 7 attached and 5 picked, the toast shows and the first 3
        // are added; with 10 attached, none are added.
        checkAttachmentLimit(list.size)
        if (tempFilesCount >= 10) {
            return
        }
        val files = list.take(10 - tempFilesCount)
        messagesViewModel.addFiles(files, getMessageInput().isAlsoSentToChannelChecked())
    }

    override fun handleInputAction(action: MessageInputAction) {
        when (action) {
            is MessageInputAction.OnAttachFileClick -> {
                // The input is saved into the composer before the sheet opens, so the text
                // survives while the sheet is up.
                messagesViewModel.updateMessage(
                    textFormatter.parse(getMessageInput().getText()),
                    getMessageInput().isAlsoSentToChannelChecked()
                )
                setFragmentResultListener<AttachItemOptions>("ATTACH_ITEM_OPTIONS") { result ->
                    messagesViewModel.onAttachOptionSelected(result)
                }
                val fragment = AttachItemBottomSheetDialogFragment()
                fragment.arguments = bundleOf("ARG_CHANNEL_ID" to channelId)
                attachItemSheet = fragment
                // The sheet goes into the child fragment manager with an empty tag.
                // attachItemSheet keeps it so onPause can check whether it is showing.
                fragment.show(childFragmentManager, "")
            }
            is MessageInputAction.OnEmojiPickerClick -> {
                showEmojiPicker(channelId = channelId)
            }
            is MessageInputAction.OnAudioRecordingClick -> {
                // Recording also needs the audio mode to be outside a call, and the permission
                // granted or asked for.
                if (!checkAttachmentLimit(0)) {
                    val audioManager = requireContext().getSystemService("audio") as AudioManager
                    // Recording is not possible while a phone call is active
                    if (audioManager.mode != AudioManager.MODE_IN_CALL) {
                        checkPermission(
                            recordAudioPermission,
                            R.string.permission_dialog_message_audio,
                            { startAudioRecording() },
                            { audioPermissionLauncher.launch(recordAudioPermission) }
                        )
                    }
                }
            }
            is MessageInputAction.OnFileClicked -> {
                val fileId = action.tempFileItem.remoteFileId
                // Only files that already have a remote id open. Files still uploading are
                // ignored.
                if (fileId != null) {
                    openFile(fileId, null, null, true)
                }
            }
            is MessageInputAction.OnFileDeleted -> {
                messagesViewModel.removeTempFile(action.tempFileItem)
            }
            is MessageInputAction.OnUserIsTyping -> {
                val state = conversationState
                if (state != null) {
                    val activeChannel = state.channelId.value
                    if (activeChannel != null) {
                        val lastSentAt = state.typingTracker.lastSentAt
                        // A channel never sent for counts as last sent at 0, so the first typing
                        // event always goes out. For example, with the last event at 12,000 ms, an
                        // event at 15,000 is skipped and one at 17,000 is sent.
                        val lastSent = lastSentAt[activeChannel] ?: 0L
                        // Typing events are throttled to one per five seconds
                        if (System.currentTimeMillis() - lastSent >= 5000L) {
                            lastSentAt[activeChannel] = System.currentTimeMillis()
                            state.sendTypingUseCase(SendTypingUseCase.Params(activeChannel))
                        }
                    }
                }
            }
            is MessageInputAction.OnCloseEditMode -> {
                closeEditMode()
            }
            is MessageInputAction.OnUpdateMessage -> {
                val text = textFormatter.parse(action.messageText)
                // Editing needs an editing id, a channel view model and a signed-in user. Edit
                // mode closes only when the channel view model invokes the callback.
                val onEdited = { closeEditMode() }
                val editingId = MessageListAdapter.editingMessageId
                if (editingId != null) {
                    val channel = channelViewModel
                    if (channel != null) {
                        val currentChannelId = channelId
                        if (channel.session.currentUser() != null) {
                            channel.editMessage(currentChannelId, editingId, text, onEdited)
                        }
                    }
                }
            }
            is MessageInputAction.OnUpdateScheduledMessage -> {
                val text = textFormatter.parse(action.messageTextEditable)
                // Scheduled edits are skipped while the input reports editing as disabled. The
                // thread id comes from the view model.
                if (!getMessageInput().isEditingDisabled()) {
                    val scheduled = action.scheduledMessage
                    messagesViewModel.editScheduledMessage(
                        channelId,
                        scheduled.id,
                        text,
                        messagesViewModel.threadId,
                        scheduled.scheduledAt,
                        true
                    )
                }
            }
            is MessageInputAction.OnQueryReceived -> {
                suggestQuery(action.queryToken)
            }
            is MessageInputAction.OnGlobalCommandClick -> {
                val handler = blockActionHandler
                if (handler != null) {
                    val command = action.command
                    val appId = command.appId
                    val currentChannelId = channelId
                    val commandId = command.commandId
                    // A command without a commandId does nothing. Otherwise the shortcut runs in
                    // this channel and the suggestions are told a command was picked.
                    if (commandId != null) {
                        handler.runShortcut(appId, commandId, currentChannelId)
                        suggestionsViewModel?.commandPicked()
                    }
                }
            }
            is MessageInputAction.OnSuggestionsPopupClosed -> {
                val item = conversationState?.getItem()
                val canSuggest = item is ConversationItem.ChannelItem &&
                    item.isMember && item.canPostInChannel
                // A null token closes suggestions, with the same permission rule as suggestQuery.
                suggestionsViewModel?.provideQueryToken(null, canSuggest)
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        // The input text is cleared before the base class tears the view down.
        getMessageInput().clearInputText()
        super.onDestroyView()
    }

    /**
     * Runs for each event from the channel view model's event listeners. The base implementation
     * does nothing.
     */
    open fun onChannelChangedHook() {
    }

    /** The conversation shown (conversationState), under the name the subclasses use. */
    var conversationViewModel: ConversationViewModel?
        get() = conversationState
        set(value) {
            conversationState = value
        }

    /** The picked schedule time of the message in the input, kept by the composer. */
    var scheduledTime: Long?
        get() = messagesViewModel.scheduleTime
        set(value) {
            messagesViewModel.scheduleTime = value
        }

    /** Schedules the message in the input for channelId at the picked time. */
    fun sendScheduledMessage(channelId: String) = invokeAfterScheduleSend(channelId)

    fun suggestQuery(queryToken: QueryToken) {
        val item = conversationState?.getItem()
        // Suggestions are enabled only in channels where the user is a member and may post. Direct
        // and group conversations get false.
        val canSuggest = item is ConversationItem.ChannelItem &&
            item.isMember && item.canPostInChannel
        suggestionsViewModel?.provideQueryToken(queryToken, canSuggest)
    }

    fun handleBroadcastMention(channelId: String) {
        val messageText = textFormatter.parse(getMessageInput().getText())

        // Walks every block's elements, keeps text sections and finds the first element of the
        // broadcast-mention type. When the text has no blocks, the result is null and the message
        // is sent directly.
        val broadcastMention = messageText.blocks
            ?.map { RichText(elements = it.elements) }
            ?.flatMap { it.elements ?: emptyList() }
            ?.filterIsInstance<TextSection>()
            ?.flatMap { it.elements }
            ?.firstOrNull { it.type == BlockType.TYPE_BROADCAST_MENTION.value }

        // The prompt appears only for admins, in public channels and outside edit mode. Every
        // other case falls through to a plain send at the end.
        if (broadcastMention != null && messagesViewModel.workspaceUser.value.isAdmin()) {
            val state = conversationState
            if (state != null && state.isPublicChannel && !isEditingMessage()) {
                val name = broadcastMention.broadcast
                val mention = getString(R.string.notify_channel_message, "@$name")
                val context = workspaceContext
                val highlighted = "@$name"
                // The style is fixed to bold, so only the bold branch applies here. For example,
                // mention name X makes "@X" bold inside the prompt string; if "@X" is not found in
                // the string, it stays unstyled.
                val styleType = TextStyleType.BOLD
                val styledMessage = SpannableString(mention)
                val start = styledMessage.indexOf(highlighted)
                if (start != -1) {
                    when (styleType) {
                        TextStyleType.STRIKETHROUGH -> {
                            val end = highlighted.length + start
                            styledMessage.setSpanSafely(StrikethroughStyleSpan(0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        TextStyleType.BOLD -> {
                            val end = highlighted.length + start
                            styledMessage.setSpanSafely(BoldStyleSpan(0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        TextStyleType.ITALIC -> {
                            val end = highlighted.length + start
                            styledMessage.setSpanSafely(ItalicStyleSpan(0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        TextStyleType.INLINE_CODE -> {
                            val end = highlighted.length + start
                            styledMessage.setSpanSafely(InlineCodeSpan(context.context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                showConfirmDialog(
                    getString(R.string.notify_channel_title),
                    styledMessage,
                    getString(R.string.notify_channel_positive_action),
                    getString(R.string.notify_channel_negative_action)
                ) {
                    // Sending happens only when the user confirms. The return below keeps the
                    // message from also being sent directly.
                    invokeAfterSend(channelId, messageText)
                }
                // Reported as soon as the dialog is shown, whatever the user then chooses.
                notificationViewModel.onBroadcastPromptShown()
                return
            }
        }
        invokeAfterSend(channelId, messageText)
    }

    /**
     * A null channel id sends to this screen's channel.
     */
    fun sendOrRunCommand(channelId: String?, command: AppCommand?) = sendMessage(channelId ?: this.channelId, command)

    fun hasActiveEdit(): Boolean = isEditingMessage()

    fun sendMessage(channelId: String, command: AppCommand?) {
        // Reading textFormatter here throws if it is not yet set.
        textFormatter
        val editable = getMessageInput().getText()
        val text = SpannableStringBuilder(editable)
        // Spans are trimmed on a copy, so the input itself is not changed.
        MessageTextFormatter.trimSpans(text)
        val plainText = text.toString()

        // Without a command, text that is empty or does not start with "/" is an ordinary message.
        // For example, "hello" goes straight to the broadcast check.
        if (command == null) {
            val firstChar = plainText.firstOrNull()
            if (firstChar == null || firstChar != '/') {
                handleBroadcastMention(channelId)
                return
            }
        }

        // Text starting with "/" outside a formatted block is sent as a command, even when command
        // is null. Inside a formatted block, it is sent as ordinary text.
        if (!getMessageInput().isInFormattedBlock()) {
            val handler = blockActionHandler
            if (handler != null) {
                val messageText = textFormatter.parse(getMessageInput().getText())
                handler.sendCommand(command, messageText, channelId)
            }
            return
        }
        handleBroadcastMention(channelId)
    }

    override fun onPause() {
        // Undoes onResume. It then saves the draft or leaves the channel, and stops scrolling and
        // playback.
        super.onPause()
        conversationState?.let { state ->
            if (markInactiveOnPause) {
                // Only when markInactiveOnPause is true is the conversation marked inactive.
                state.setActive(false)
            }
            val context = state.workspaceContext
            context.activeChannelId = null
            context.activeThreadId = null
        }

        // The draft is saved when posting is allowed, the attach sheet is not showing and drafts
        // are enabled. When posting is blocked or the attach sheet is showing, onChannelLeft runs
        // instead.
        if (canPostMessage() && attachItemSheet?.isAdded != true) {
            val viewModel = messagesViewModel
            val text = textFormatter.parse(getMessageInput().getText())
            val alsoSentToChannel = getMessageInput().isAlsoSentToChannelChecked()
            if (viewModel.draftsEnabled) {
                val draftManager = viewModel.draftManager
                draftManager.scope.launch {
                    draftManager.saveDraft(null, text, alsoSentToChannel)
                }
            }
        } else {
            messagesViewModel.onChannelLeft(channelId)
        }

        if (backPressed) {
            attachItemSheet?.dismiss()
        }
        recyclerView.stopScroll()
        audioPlayer.stop()
        // Removed here and added again in onResume, so the callback acts only while the screen is
        // resumed.
        backPressCallback.remove()
    }

    open fun openChannel(channelId: String) {
        // Opening the channel is allowed on starred channels but not while editing or in scheduled
        // mode.
        if (canPostMessage(ignoreArchived = true)) {
            navigator?.openChannel(channelId)
        }
    }

    fun openChannelInfo(channelId: String, replyInThread: Boolean) {
        if (canPostMessage(ignoreArchived = true)) {
            navigator?.openChannel(channelId, replyInThread = replyInThread)
        }
    }

    /**
     * The recording panel's accept and cancel callbacks, as the message input takes them.
     */
    interface RecorderViewListener : AudioRecorderView.AudioRecorderViewListener

    /**
     * Called from onViewCreated once the adapter and input exist. It fills the nullable view
     * models this class reads.
     */
    abstract fun createViewModels()

    /**
     * A null value shows the list without a load-state footer.
     */
    abstract val headerAdapter: LoadStateAdapter<*>?

    abstract val messageInputView: MessageInputContainerView

    fun getMessageInput(): MessageInputContainerView = messageInputView

    /** Focuses the message input and shows the keyboard for it. */
    fun showKeyboard() {
        getMessageInput().binding.metInputField.showKeyboard()
    }

    /** True while nothing is typed in the input. */
    fun isMessageInputEmpty(): Boolean = getMessageInput().getText().isEmpty()

    /** Puts a saved draft's text back into the input, formatted for editing. */
    suspend fun restoreDraft(text: MessageText) {
        getMessageInput().setText(textFormatter.formatMessageText(text, isEdit = true))
    }

    /**
     * Touched by the adapter observer only while the fragment's view exists.
     */
    abstract val recyclerView: RecyclerView

    /**
     * Attaches a GIF picked in the emoji and GIF panel, unless the attachment limit is reached.
     * Width and height are optional: a missing or non-numeric entry becomes null.
     */
    fun attachGif(gifItem: GifItem) {
        val tempFilesCount = getMessageInput().getTempFilesCount()
        checkAttachmentLimit(1)
        if (tempFilesCount < 10) {
            // Worked name: a URL with path "/media/cat.gif" and no query gives "cat.gif"; a query
            // "file=a/b.gif" gives "b.gif".
            val width = gifItem.dimensions.getOrNull(0)?.toIntOrNull()
            val height = gifItem.dimensions.getOrNull(1)?.toIntOrNull()
            // The file name is the last path segment of the URL query, or of the URL path when
            // there is no query.
            val uri = java.net.URI(gifItem.url)
            val name = java.nio.file.Paths.get(uri.query ?: uri.path.orEmpty()).fileName?.toString().orEmpty()
            val attachments = listOf(app.attachment.TempFile(name, "gif", gifItem.url, width, height, gifItem.size.toInt()))
            // The third argument is whether the send button is enabled at that moment.
            messagesViewModel.createUploadJob(attachments, false, getMessageInput().binding.ivSend.isEnabled)
        }
    }

    /** Asks when to be reminded of the message, then sets the reminder. */
    fun createReminder(messageId: String) {
        // Without an active workspace, no reminder options are shown.
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return
        val launcher = reminders.ReminderOptionsLauncher()
        launcher.fragmentManager = parentFragmentManager
        launcher.showReminderOptions(
            com.alrilia.feature.conversation.remind_me.MessageReminder(
                workspaceId = workspaceId,
                channelId = channelId,
                messageId = messageId
            )
        ) { reminder -> chatViewModel?.setReminder(reminder) }
    }

    /** A saved draft is put back only into an empty input, and not while a message is edited. */
    fun canRestoreDraft(): Boolean = isMessageInputEmpty() && !isEditingMessage()

    /** Lists the files of the restored draft in the input; a draft without files keeps the input's files. */
    fun setPendingItem(items: List<app.conversation.files.TempFileItem>) {
        if (items.isNotEmpty()) {
            getMessageInput().updateDraftedFiles(items)
        }
    }

    /** A message was scheduled for [channelId]: its conversation is opened. */
    open fun onMessageScheduled(channelId: String) {
        openChannel(channelId)
    }

    /** Empties the message list while the per-channel view models are replaced. */
    suspend fun clearViewModels() {
        messagesAdapter.submitData(androidx.paging.PagingData.empty())
    }

    /** Feeds the messages of [channelId] into the list. */
    suspend fun chatMessagesLoader(viewModel: MessagesViewModel, channelId: String) {
        // collectLatest cancels a pending submitData when a newer PagingData arrives.
        viewModel.messages(channelId).collectLatest { messagesAdapter.submitData(it) }
    }

    /** Shows the command button of the input while the workspace has apps with shortcuts. */
    suspend fun integrationsLauncher(viewModel: IntegrationsViewModel) {
        viewModel.hasShortcutsFlow.collect { getMessageInput().setCommandIconVisible(it) }
    }

    /** Once an app has accepted a slash command typed in the input, the input is emptied. */
    suspend fun botUserIdLauncher(viewModel: IntegrationsViewModel) {
        // Results from the given view model and from blockActionHandler's action events are
        // handled together. Without a handler, only the first stream is watched. A false result
        // leaves the input as it is.
        merge(viewModel.resultChannel, blockActionHandler?.actionEvents ?: emptyFlow()).collect { sent ->
            if (sent) {
                resetInput()
            }
        }
    }
}
