/*
 * Shows a paged list of conversation threads and connects view-model flows to the views of a
 * hand-built binding. onAttach injects the dependencies, createBinding checks that every required
 * view exists, and onViewCreated builds the adapter, starts the collectors and attaches the
 * listeners. While the list scrolls, visible threads are recorded and unread ones are marked read.
 * onResume and onPause register and release the back handler, refetch threads and clear transient
 * UI, while isOffline, isFirstResume and refreshSnackbar carry state between these callbacks.
 */
package com.alrilia.feature.threads.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.conversation.SharedMessageItem
import message.ui.ContentType
import app.audio3.AudioPlayer
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.EmptyListStateView
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.MessagesViewModel
import com.alrilia.feature.emoji.Emoji
import app.injection.ConnectivityMonitor
import app.injection.ReconnectObserver
import com.alrilia.databinding.FragmentThreadsBinding
import emoji.EmojiUsageSink
import app.ui.observeLiveData
import sharing.ShareFileRef
import app.channels.createFilePreviewIntent
import app.channels.createFilePreviewIntentForFile
import app.channels.createFileUrlPreviewIntent
import app.channels.createFragmentMessagePreviewIntent
import app.channels.openUrlInBrowser
import app.channels.showUserProfileSheet
import javax.inject.Inject
import kotlinx.coroutines.launch
import call.queue.QueueEvent
import app.conversation.message.MessageActionListener
import app.conversation.message.MessageAdapter
import app.conversation.actions.UiMessageItem
import app.emoji.picker.EmojiItem
import app.emoji.picker.code
import com.alrilia.feature.emoji.code
import app.richtext2.MentionResult
import app.text.MessageTextFormatter
import app.richtext2.RichTextEditor
import app.threads.ui.ThreadListAdapter
import app.threads.ui.ThreadLoadStateAdapter
import app.threads.di.ThreadsViewModel
import threads.VisibleItemsScrollListener
import threads.VisibleThread
import androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation
import app.workspace.WorkspaceTimezone

class ThreadsFragment : BaseFragment<ViewBinding>(), EmojiUsageSink {
    /**
     * Points at this fragment once onViewCreated runs.
     */
    val fragmentHolder = ShareFileRef()

    @Inject
    lateinit var audioPlayer: AudioPlayer

    @Inject
    lateinit var textFormatter: RichTextEditor

    @Inject
    lateinit var messageFormatter: MessageTextFormatter

    @Inject
    lateinit var connectivity: ConnectivityMonitor

    /**
     * Assigned in onViewCreated. The listeners, collectors and snackbar action read it, so
     * touching it before the view exists throws for an uninitialised lateinit.
     */
    internal lateinit var threadsAdapter: ThreadListAdapter

    internal var messageActionsSheet: MessageActionsBottomSheetDialogFragment? = null

    /**
     * The non-null assertion throws if the view binding is absent, for example after the view is
     * destroyed.
     */
    override val binding: FragmentThreadsBinding
        get() = viewBinding!! as FragmentThreadsBinding

    /**
     * Built lazily by showRefreshSnackbar. It is set back to null on pause and on back press, so
     * the next request builds a fresh one.
     */
    internal var refreshSnackbar: Snackbar? = null

    /**
     * Any connectivity state other than Connected counts as offline. onResume reads this to skip
     * refetching.
     */
    private var isOffline = false

    internal val threadsViewModel: ThreadsViewModel by viewModels { viewModelFactory }

    internal val conversationViewModel: MessagesViewModel by viewModels { viewModelFactory }

    /**
     * A result whose data string is null is ignored. Otherwise that string is passed to the host
     * as the channel to select.
     */
    internal val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val channelId = result.data?.dataString ?: return@registerForActivityResult
            lifecycleScope.launch {
                hostCallbacks?.onSelection(channelId, null)
            }
        }

    /**
     * Stays true until the list's refresh load reaches NotLoading while the fragment is resumed.
     * Until then, onResume does not call fetchThreads.
     */
    private var isFirstResume = true

    /**
     * On a press it disables itself, dismisses the snackbar and then redispatches back. Because it
     * is disabled first, the redispatch goes to the next handler instead of returning here.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                isEnabled = false
                refreshSnackbar?.dismiss()
                refreshSnackbar = null

                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * Receives item events from the thread adapter and turns them into navigation, previews or
     * view-model calls.
     */
    private val itemListener: MessageActionListener = object : MessageActionListener {
        override fun onInteractiveItemClick(item: MentionResult) {
            // The same id is used as a user id, a channel id, a group id or a URL, depending on
            // the mention type.
            val text = item.id

            when (item.type) {
                MentionResult.MentionType.USER -> showUserProfileSheet(text)

                MentionResult.MentionType.CHANNEL -> hostCallbacks?.onSelection(text, null)

                MentionResult.MentionType.USER_GROUP -> {
                    // A group mention opens only when the workspace features contain "USER_GROUPS"
                    // and the user is not an admin; otherwise nothing happens.
                    if (conversationViewModel.workspaceContext.getFeatures().contains("USER_GROUPS") &&
                        !workspaceContext.isAdmin()
                    ) {
                        hostCallbacks?.onChannelSelected(text)
                    }
                }

                MentionResult.MentionType.URL -> {
                    val linkActionsBottomSheetDialogFragment = LinkActionsBottomSheetDialogFragment()
                    // The URL goes to the sheet under the "arg_url" argument key.
                    linkActionsBottomSheetDialogFragment.arguments = bundleOf("arg_url" to text)
                    linkActionsBottomSheetDialogFragment.show(parentFragmentManager, "LinkActionsBottomSheetDialogFragment")
                }

                else -> {}
            }
        }

        override fun onUrlClick(
            url: String,
            type: ContentType,
        ) {
            // Image URLs open a preview with a shared-element transition. Any other content type
            // opens in the browser.
            if (type == ContentType.IMAGE) {
                activityLauncher.launch(
                    createFileUrlPreviewIntent(requireContext(), url),
                    makeSceneTransitionAnimation(requireActivity()),
                )
            } else {
                openUrlInBrowser(url)
            }
        }

        // Opens a preview of the shared message from its original message id, channel and thread
        // root. Any result comes back through activityLauncher.
        override fun onMentionClick(attachment: SharedMessageItem) {
            activityLauncher.launch(
                createFragmentMessagePreviewIntent(
                    attachment.originalMessageId,
                    attachment.channelId,
                    attachment.threadRootId,
                ),
                null,
            )
        }

        override fun onReactionAdd(
            message: UiMessageItem,
            item: EmojiItem,
        ) {
            // Adding a reaction here loads the reaction details for the message id; the emoji item
            // is not passed on.
            with(threadsViewModel) {
                loadReactionDetails(message.id)
            }
        }

        override fun onReactionRemove(
            message: UiMessageItem,
            item: EmojiItem,
        ) {
            // Sends the emoji's code together with the message and channel ids to the view model's
            // reaction toggle.
            threadsViewModel.toggleReaction(
                messageId = message.id,
                reaction = item.code,
                channelId = message.channelId,
            )
        }

        override fun onThreadClick(message: UiMessageItem) {
            threadsViewModel.markMessageRead(message.id, message.channelId)
        }

        override fun onTextEdit(
            message: UiMessageItem,
            text: CharSequence,
        ) {
            with(threadsViewModel) {
                editMessage(message, text)
            }
        }

        // A retry on a message opens its author's profile sheet.
        override fun onMessageRetry(message: UiMessageItem) {
            showUserProfileSheet(message.authorId)
        }

        override fun onPollVote(action: QueueEvent) {
        }

        override fun onMessageLongPress(message: UiMessageItem) {
            // A message with a blank thread root is treated as the root itself. For example, a
            // message with id m1 and root "" opens thread m1 and highlights m1.
            hostCallbacks?.openThread(
                parentId = message.threadRootId.ifBlank { message.id },
                channelId = message.channelId,
                highlightedMessageId = message.id,
            )
        }

        override fun onEmojiSelect(
            message: UiMessageItem,
            fileId: String?,
        ) {
            // When fileId is null, the elvis return leaves onEmojiSelect without launching
            // anything.
            activityLauncher.launch(
                createFilePreviewIntent(requireContext(), fileId ?: return, message.id, message.channelId),
                makeSceneTransitionAnimation(requireActivity()),
            )
        }
    }

    /**
     * Each required child is looked up in order, and missingId is set before each lookup. If, for
     * example, info_message is absent, the exception names info_message. vToolbarShadow is only
     * checked for presence and is not stored, and the root ConstraintLayout is passed to the
     * binding twice.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_threads, container, false)
        var missingId = R.id.errorContainer
        val errorContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.errorContainer)
        if (errorContainer != null) {
            missingId = R.id.info_message
            val infoMessage = ViewBindings.findChildViewById<TextView>(view, R.id.info_message)
            if (infoMessage != null) {
                missingId = R.id.layoutNoThreads
                val layoutNoThreads = ViewBindings.findChildViewById<EmptyListStateView>(view, R.id.layoutNoThreads)
                if (layoutNoThreads != null) {
                    // This cast throws a ClassCastException if the layout's root is not a
                    // ConstraintLayout.
                    val root = view as ConstraintLayout
                    missingId = R.id.pull_to_refresh
                    val pullToRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.pull_to_refresh)
                    if (pullToRefresh != null) {
                        missingId = R.id.thread_list
                        val threadList = ViewBindings.findChildViewById<ThreadsRecyclerView>(view, R.id.thread_list)
                        if (threadList != null) {
                            missingId = R.id.topAppBar
                            val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                            if (topAppBar != null) {
                                missingId = R.id.vToolbarShadow
                                if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                                    return FragmentThreadsBinding(
                                        root,
                                        errorContainer,
                                        infoMessage,
                                        layoutNoThreads,
                                        root,
                                        pullToRefresh,
                                        threadList,
                                        topAppBar,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first absent view into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragmentHolder.fragment = this
        // Clears this shared static value each time the view is created.
        MessageAdapter.lastId = null

        val adapter =
            ThreadListAdapter(
                audioPlayer = audioPlayer,
                textFormatter = textFormatter,
                listener = itemListener,
                workspaceTimezone = workspaceTimezone,
            )

        val binding = viewBinding as FragmentThreadsBinding
        // With no item animator, pages submitted by the adapter replace rows without change
        // animations.
        binding.threadList.itemAnimator = null
        // The footer shows the append load state, and its retry calls the paging adapter's retry.
        binding.threadList.adapter = adapter.withLoadStateFooter(
            footer = ThreadLoadStateAdapter { adapter.retry() },
        )

        // Stored before the collectors below start, because they call into threadsAdapter.
        threadsAdapter = adapter

        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        connectivity.state.observe(viewLifecycleOwner) { isOffline = it != ConnectivityMonitor.ConnectivityState.Connected }

        // === Threads ===
        val threads = threadsViewModel.threadsRepository
            .observeThreads(threadsViewModel.threadsFilter)
            .cachedIn(viewLifecycleOwner.lifecycleScope)
        // The paging flow is cached in the view lifecycle scope, so collection that restarts
        // reuses the loaded pages. Collecting at CREATED keeps the list updating while the view
        // exists, even when the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                threads.collect { threadsAdapter.submitData(it) }
            }
        }

        // === Empty and error states ===
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Shows the empty-state view whenever the view model reports no threads.
                threadsViewModel.isEmpty.collect {
                    (viewBinding as FragmentThreadsBinding).layoutNoThreads.isVisible = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The error container and its message text are driven by two separate flows.
                threadsViewModel.hasError.collect {
                    (viewBinding as FragmentThreadsBinding).errorContainer.isVisible = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                threadsViewModel.errorMessage.collect {
                    (viewBinding as FragmentThreadsBinding).infoMessage.text = it
                }
            }
        }

        // === Refresh ===
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The spinner follows the view model's refreshing flag, not the adapter's load
                // state.
                threadsViewModel.isRefreshing.collect {
                    (viewBinding as FragmentThreadsBinding).pullToRefresh.isRefreshing = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Only true values act: they build the snackbar if needed and show it. A false
                // value does not hide a snackbar already showing.
                threadsViewModel.hasNewThreads.collect { hasNewThreads ->
                    if (hasNewThreads) {
                        showRefreshSnackbar()
                        refreshSnackbar?.show()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each refresh event reloads the paging data from the start.
                threadsViewModel.refreshEvents.collect { threadsAdapter.refresh() }
            }
        }

        // === Open channel (signal) ===
        viewLifecycleOwner.lifecycleScope.launch {
            // Channel-open events are collected only while the fragment is resumed, so the host is
            // asked to navigate only in the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                threadsViewModel.openChannelEvents.collect { hostCallbacks?.onSelection(it, null) }
            }
        }

        // === Load state ===
        val loadStates = threadsAdapter.loadStateFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Any refresh state of NotLoading clears isFirstResume. Later calls to onResume
                // may then call fetchThreads.
                loadStates.collect {
                    if (it.refresh is LoadState.NotLoading) {
                        isFirstResume = false
                    }
                }
            }
        }

        // === Failures ===
        observeLiveData(threadsViewModel.failures) { handleFailure(it) }
        // Failures from both view models go to the same handler.
        observeLiveData(conversationViewModel.failures) { handleFailure(it) }

        // Caches the threads that become visible and marks unread ones as read once.
        val threadList = (viewBinding as FragmentThreadsBinding).threadList
        // For each visible position, the thread is read with peek, which reads a page without
        // triggering a load. Work is skipped while a pull-to-refresh is in progress.
        threadList.addOnScrollListener(
            VisibleItemsScrollListener(threadList) { itemPositions: LinkedHashSet<Int> ->
                itemPositions.forEachIndexed { _, position ->
                    val currentAdapter = threadsAdapter
                    // A position that no longer matches the adapter's items can throw; runCatching
                    // turns that into null so the position is skipped.
                    val item = runCatching { currentAdapter.peek(position) }.getOrNull()
                    if (item != null && !(viewBinding as FragmentThreadsBinding).pullToRefresh.isRefreshing) {
                        val threadId = item.rootMessage.id
                        val lastMessage = item.messages.lastOrNull()
                        val channelId = item.channelId
                        if (lastMessage != null) {
                            // putIfAbsent keeps the first record for a thread. If thread t1 is
                            // first seen with a last message at time 100, a later scroll that
                            // shows time 200 leaves 100 in place.
                            threadsViewModel.visibleThreads.putIfAbsent(
                                threadId,
                                VisibleThread(lastMessage.timestamp, threadId, channelId),
                            )
                        }
                        if (item.hasUnreadMessage) {
                            val pendingThreadIds = threadsViewModel.pendingReadThreadIds
                            // A thread is marked read only once. Ids already pending or already
                            // read are skipped, and the pending set is filled before the call so
                            // that rapid scroll callbacks do not repeat it.
                            if (!pendingThreadIds.contains(threadId) && !threadsViewModel.readThreadIds.contains(threadId)) {
                                pendingThreadIds.add(threadId)
                                threadsViewModel.markThreadAsRead(threadId, channelId)
                            }
                        }
                    }
                }
            },
        )

        // === Pull to refresh ===
        (viewBinding as FragmentThreadsBinding).pullToRefresh.setOnRefreshListener {
            // The spinner itself is set by the isRefreshing collector, not here.
            threadsAdapter.refresh()
        }

        // === Navigate back ===
        (viewBinding as FragmentThreadsBinding).topAppBar.setNavigationOnClickListener {
            // Sends back through the dispatcher, so backPressCallback handles it while it is
            // registered and enabled.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // === Open draft ===
        (viewBinding as FragmentThreadsBinding).layoutNoThreads.setActionButtonClickListener {
            // The empty-state action asks the host to open a draft with no argument.
            hostCallbacks?.openDraft(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // The callback is registered again on every resume and is also removed in onPause, so it
        // is active only while the fragment is resumed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
        // Threads are refetched on a resume only when online and after the first load has settled.
        if (!isOffline && !isFirstResume) {
            threadsViewModel.fetchThreads()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback, releases back handling, clears the spinner and drops the snackbar, so
        // the next hasNewThreads event builds a new one.
        audioPlayer.stop()
        backPressCallback.remove()
        (viewBinding as FragmentThreadsBinding).pullToRefresh.isRefreshing = false
        refreshSnackbar?.dismiss()
        refreshSnackbar = null
    }

    /**
     * Only builds the snackbar; the caller must call show. It has empty text, stays until
     * dismissed, and its action refreshes the adapter. Repeated calls reuse the existing instance.
     */
    fun showRefreshSnackbar() {
        if (refreshSnackbar == null) {
            val binding = viewBinding as FragmentThreadsBinding
            refreshSnackbar =
                Snackbar
                    .make(binding.threadsContainer, "", Snackbar.LENGTH_INDEFINITE)
                    .setAction(
                        getString(R.string.refresh_threads),
                    ) { threadsAdapter.refresh() }
        }
    }

    override fun onEmojiUsed(
        messageId: String?,
        emoji: Emoji,
        channelId: String?,
    ) {
        // Passes the possibly null message and channel ids straight to the reaction toggle,
        // together with the emoji's code.
        threadsViewModel.toggleReaction(messageId, emoji.code, channelId)
    }

    override fun onAttach(context: Context): Unit =
        super.onAttach(context).also {
            // Injection runs after super.onAttach, so the @Inject fields are set before
            // onViewCreated reads them.
            component.inject(this)
        }
}
