/*
 * Runs the "new message" screen, where the user picks recipients (people, a group or a channel) in
 * a search field before writing the first message. Text typed in the search field goes to
 * NewMessageViewModel, whose destinations fill the results list and whose events report the
 * resolved channel back. When a channel is resolved, onChannelSelected builds fresh per-channel
 * view models in viewModelStoreHolder, so the message list, read state, reactions and drafts
 * follow the chosen conversation. Picked recipients appear as chips, and their number is capped by
 * maxSelectedChips. Sending, long-press scheduling and layout changes in the composer arrive
 * through handleInputAction.
 */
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
import android.content.Context
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.MessagesViewModel
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.custom_views.MessageInputContainerView
import com.alrilia.feature.custom_views.ScheduledMessagesBannerView
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.databinding.NewMessageBinding
import app.ui.FocusTimeListener
import app.ui.hideKeyboard
import app.auth.showKeyboard
import app.ui.observeFlowLiveData
import app.ui.animation.ViewAnimations
import app.ui.common2.SearchTextWatcher
import app.newmessage.ui.DraftMessageArgs
import app.newmessage.ui.ChipRemoveClickListener
import app.newmessage.ui.NewMessageResultListener
import app.newmessage.ui.SearchButtonClickListener
import app.newmessage.ui.SearchKeyListener
import app.newmessage.ui.ThreadClickListener
import app.newmessage.ui.bindChipIcon
import app.conversation.actions.ConversationViewModel
import app.conversation.messages.ScheduleTimePickHandler
import app.di.sync.ReactionsViewModel
import app.entity.MemberRole
import app.richtext2.NewlineStripFilter
import conversation.header.ConversationHeaderAdapter
import commands.model.IntegrationsViewModel
import app.drafts.DraftMessageViewModel
import app.conversation.actions.conversationItem
import app.conversation.actions.failures
import app.conversation.actions.joinChannel
import app.conversation.actions.markChannelAsRead
import com.alrilia.feature.conversation.draftItems
import com.alrilia.feature.conversation.text
import kotlin.jvm.internal.Ref.LongRef
import kotlinx.coroutines.Dispatchers
import androidx.core.view.ViewCompat
import androidx.paging.LoadStateAdapter
import timber.log.Timber

class NewMessageFragment : BaseMessagesFragment<NewMessageBinding>() {

    /**
     * Holds the search query and the selected users or channel, and emits the destinations and
     * channel events that createViewModels collects.
     */
    val viewModel: NewMessageViewModel by viewModels { viewModelFactory }
    private val messageSuggestionsViewModel: SuggestionsViewModel by viewModels { viewModelFactory }

    /**
     * Owned by the fragment rather than its view, and cleared only in onDestroy, so the schedule
     * view model lives through view recreation but not past the fragment.
     */
    private val scheduleViewModelStore = ViewModelStore()

    // Scoped to a standalone store so its state is not shared with other screens
    private val scheduleViewModel: ScheduleMessagesViewModel by viewModels(ownerProducer = {
        object : ViewModelStoreOwner {
            /**
             * A new owner object is built on each lookup, but every one wraps the same store, so
             * the same ScheduleMessagesViewModel instance is returned each time.
             */
            override val viewModelStore: ViewModelStore = scheduleViewModelStore
        }
    }, factoryProducer = { viewModelFactory })
    /**
     * Created lazily on first use; its click callbacks are assigned in setMessageActionListener.
     */
    private val searchResultsAdapter: SearchResultsAdapter by lazy { SearchResultsAdapter() }

    /** The view model the scheduled messages of the picked conversation are read through. */
    val scheduleMessagesViewModel: ScheduleMessagesViewModel?
        get() = scheduleViewModel

    /**
     * Attaches the results adapter as soon as the base class has set up the view.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(view, savedInstanceState)
        binding.rvSearchResults.adapter = searchResultsAdapter
    }

    /**
     * Wires every view model this screen reads. Collectors run on viewLifecycleOwner, so they stop
     * with the view, and repeatOnLifecycle restarts them each time the given state is reached
     * again.
     */
    override fun createViewModels() {
        // The draft view model is scoped to the fragment, not to viewModelStoreHolder, so it
        // outlives channel switches and is pointed at each new channel in onChannelSelected.
        draftViewModel = ViewModelProvider(this, viewModelFactory)[DraftMessageViewModel::class.java]
        (draftViewModel as DraftMessageViewModel).sendThreadMessage("", "",
            arguments?.let {
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and up read the draft item through DraftMessageArgs; older versions
                    // use the deprecated untyped getParcelable. Either path yields a null draft id
                    // when there are no arguments or the stored item is not a DraftMessageItem.
                    DraftMessageArgs.getDraftItem(it)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("DRAFT_ITEM_ARGUMENT") as? DraftMessageItem
                }) as DraftMessageItem?
            }?.draftMessageId
            )
        // The integrations view model takes the current channelId as its pending command with no
        // thread, and its two launchers and failure observer run for the life of the view.
        appCommandHandler = ViewModelProvider(this, viewModelFactory)[IntegrationsViewModel::class.java].also {
            it.pendingCommand = channelId
            it.threadId = null
            viewLifecycleOwner.lifecycleScope.launch {
                botUserIdLauncher(it)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                integrationsLauncher(it)
            }
            // Failures from integrations are sent to handleFailure, so they are handled the same
            // way as the other view models' failures.
            observeFlowLiveData(it.failures) { failure -> handleFailure(failure) }
        }
        with(viewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // collectLatest drops a result list that is still being handled when a newer
                    // one arrives; only the latest search results are shown.
                    destinations.collectLatest(::displayResults)
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Events are handled in three ways. A new direct message that is also
                    // scheduled sends the scheduled message, and does so only when a channelId
                    // exists. A plain new direct message selects the channel as a change and then
                    // sends or runs the pending app command. Anything else selects the channel as
                    // a fresh pick, which also creates its MessagesViewModel.
                    events.collectLatest { state ->
                        if (state.isNewDirectMessage and state.isScheduledMessage) {
                            state.channelId?.let { sendScheduledMessage(it) }
                        } else if (state.isNewDirectMessage) {
                            onChannelSelected(state.channelId, true)
                            sendOrRunCommand(state.channelId, state.appCommand)
                        } else {
                            onChannelSelected(state.channelId, false)
                        }
                    }
                }
            }
            // Failures of the search view model are sent to this fragment's handleFailure
            // override.
            failure(failure, ::handleFailure)
        }
        with(messageSuggestionsViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Null suggestions are skipped, so the composer keeps whatever it last showed
                    // until a non-null suggestion arrives.
                    suggestions.collectLatest { (suggestion, query) ->
                        if (suggestion != null) {
                            getMessageInput().showSuggestions(suggestion, query, null)
                        }
                    }
                }
            }
        }
        draftViewModel?.let { draftVm ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collected only while resumed. The draft text is restored only when
                // canRestoreDraft allows it and a draft exists, but the pending items are
                // refreshed on every emission.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    draftVm.draftMessage.collectLatest { draft ->
                        if (canRestoreDraft() && draft != null) {
                            restoreDraft(draft.text)
                        }
                        setPendingItem(draftVm.draftItems)
                    }
                }
            }
            failure(draftVm.failure, ::handleFailure)
        }
        with(scheduleViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Uses collect, not collectLatest, so every scheduled event clears the input,
                    // resets the drafts and calls onMessageScheduled in order.
                    scheduledEvents.collect { channelId ->
                        getMessageInput().clearInputText()
                        draftViewModel?.resetDrafts("")
                        onMessageScheduled(channelId)
                    }
                }
            }
        }
    }

    /**
     * A null list is shown as empty, which clears the results.
     */
    private fun displayResults(results: List<Destination>?) {
        searchResultsAdapter.submitList(results.orEmpty())
    }

    var isScheduleEnabled = false
    var isRestored = false
    /**
     * Replaced in setMessageActionListener by 1 for single-channel guests; otherwise it stays at
     * 8.
     */
    var maxSelectedChips = MAX_SELECTED_CHIPS
    /**
     * When true, onResume skips the notification update for the current channel.
     */
    var notificationsSuppressed = false
    /** ViewModelStoreOwner for NewMessageFragment's ViewModels.
     * Store owner is cleared every time new channel is selected */
    val viewModelStoreHolder = ViewModelStoreHolder()

    /**
     * Each edit pushes the query to the view model, shows the results list and hides the
     * scheduled-messages banner. A null Editable changes nothing.
     */
    val searchTextWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                viewModel.setSearchQuery(it.toString())
                with(viewBinding as NewMessageBinding) {
                    rvSearchResults.isVisible = true
                    layoutScheduleMessage.isVisible = false
                }
            }
        }
    }
    /**
     * Serves as the message list's header, through headerAdapter. onChannelSelected hides or shows
     * its details and clears its item.
     */
    val messagesAdapterLazy by lazy { ConversationHeaderAdapter(workspaceTimezone, NewMessageUserCallback(this)) }

    /**
     * Sets up the search field, the chip container and the result click handlers, and picks the
     * chip cap from the member's role.
     */
    override fun setMessageActionListener(view: View) {
        super.setMessageActionListener(view)
        with(viewBinding as NewMessageBinding) {
            searchChipContainer.setOnClickListener(SearchButtonClickListener(this@NewMessageFragment))
            etSearch.setOnKeyListener(SearchKeyListener(this@NewMessageFragment))
            // The filter keeps the search field on one line, so recipient text never holds line
            // breaks.
            etSearch.filters = arrayOf<InputFilter>(NewlineStripFilter())
            etSearch.addTextChangedListener(searchTextWatcher)
            etSearch.setOnFocusChangeListener(FocusTimeListener(LongRef(), etSearch))
            // The keyboard is shown only after the field has been laid out, so it opens on a view
            // that is already measured.
            etSearch.doOnLayout { (viewBinding as NewMessageBinding).etSearch.showKeyboard() }

            inputContainer.isVisible = true

            // A person result adds a chip, selects that user and submits the selection without a
            // direct call. The result comes back through the events flow, and focus returns to
            // search for more recipients.
            searchResultsAdapter.onDirectClick = { item ->
                addSearchChip(item.userName, avatar = item.avatarUrl, userId = item.userId)
                viewModel.selectUser(item.userId)
                viewModel.submitSelection(initiateDirectCall = false)
                (viewBinding as NewMessageBinding).etSearch.requestFocus()
            }
            // A channel result replaces any selected users with that channel and selects it right
            // away as a fresh pick, then moves focus to the message field.
            searchResultsAdapter.onChannelClick = { channel ->
                val iconId = if (channel.isPublic) R.drawable.ic_public_channel else R.drawable.ic_private_channel
                addSearchChip(channel.name, iconId, channelId = channel.channelId)
                viewModel.selectedChannelId = channel.channelId
                viewModel.selectedUsers.clear()
                onChannelSelected(channel.id, false)
                inputContainer.binding.metInputField.requestFocus()
            }
            // A group result adds one chip and one selection per member, then submits once for the
            // whole set.
            searchResultsAdapter.onGroupClick = { item ->
                item.members.forEach { user ->
                    addSearchChip(user.details.displayName, avatar = user.details.photo, userId = user.details.userId)
                    viewModel.selectUser(user.details.userId)
                }
                viewModel.submitSelection(initiateDirectCall = false)
            }

            rvSearchResults.adapter = searchResultsAdapter

            // Example: a single-channel guest gets a cap of 1, so addSearchChip disables the
            // search field after the first chip.
            maxSelectedChips = if (workspaceContext.hasRole(MemberRole.GUEST_SINGLE_CHANNEL)) SINGLE_GUEST_MAX_SELECTED_CHIPS
            else MAX_SELECTED_CHIPS
        }
    }

    /**
     * Removing the watcher before adding it keeps it registered once, because TextView accepts the
     * same watcher twice and would then call it twice per edit.
     */
    override fun onStart() {
        super.onStart()
        with(viewBinding as NewMessageBinding) {
            etSearch.removeTextChangedListener(searchTextWatcher)
            etSearch.addTextChangedListener(searchTextWatcher)
        }
    }

    /**
     * Detached while stopped; onStart attaches it again.
     */
    override fun onStop() {
        super.onStop()
        with(viewBinding as NewMessageBinding) {
            etSearch.removeTextChangedListener(searchTextWatcher)
        }
    }

    /**
     * Animates the composer and message list in, routes the toolbar's back arrow to the activity's
     * back dispatcher, and starts the view-scoped collectors.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding as NewMessageBinding) {
            ViewAnimations.prepare(root)
            ViewAnimations.animateIn(
                containerMessageInput,
                rvMessages
            )

            topAppBar.setNavigationOnClickListener(
                { requireActivity().onBackPressedDispatcher.onBackPressed() }
            )
        }
        // Restarted on each return to CREATED, so the collector is tied to the view's lifetime.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewCreatedEventsCoroutine(this@NewMessageFragment)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The composer sends through the draft manager: once the message is sent, its
            // conversation opens, while this screen is the page on screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                messagesViewModel.draftMessageManager.refreshChannel.collect { (sent, id) -> if (sent) openChannel(id) }
            }
        }
    }

    /**
     * The watcher is detached while the text is cleared. Otherwise the clear would trigger
     * afterTextChanged, which would show the results list and hide the banner. The empty query is
     * then set directly.
     */
    fun clearSearchText() = with(viewBinding as NewMessageBinding) {
        etSearch.removeTextChangedListener(searchTextWatcher)
        etSearch.editableText.clear()
        viewModel.setSearchQuery("")
        etSearch.addTextChangedListener(searchTextWatcher)
    }

    /**
     * Shortcut to the composer view inside the binding. It is read by the base class through
     * messageInputView and used here to toggle sending.
     */
    val inputContainer: MessageInputContainerView
        get() = (viewBinding as NewMessageBinding).containerMessageInput

    // region View Models

    /** Opens the conversation a message was just sent to. */
    override fun openChannel(channelId: String) {
        // Does nothing when no host callbacks are set.
        hostCallbacks?.onSelection(channelId, null)
    }

    /**
     * A UserFailure is only logged, and sending stays allowed while there is a query or a
     * selection. Every other failure goes to the base class.
     */
    override fun handleFailure(failure: Failure?) {
        when (failure) {
            is Failure.UserFailure -> {
                Timber.w("Can't find direct channel with user ${failure.userId}")
                inputContainer.apply {
                    sendAllowed = viewModel.hasQuery() || viewModel.hasSelection()
                    updateSendEnabled()
                }
            }
            else -> super.handleFailure(failure)
        }
    }
    // endregion

    fun onChannelSelected(id: String?, isChange: Boolean) {
        // Sending is enabled when there is a query or a selection, recomputed before the channel
        // id is checked.
        inputContainer.apply {
            sendAllowed = viewModel.hasQuery() || viewModel.hasSelection()
            updateSendEnabled()
        }
        // Failure observers of the previous channel's view models are removed first, so their
        // errors stop reaching this fragment before the store is cleared.
        chatViewModel?.failures?.removeObservers(this)
        conversationViewModel?.failures?.removeObservers(this)
        reactionsViewModel?.failures?.removeObservers(this)
        viewLifecycleOwner.lifecycleScope.launch { clearViewModels() }
        // Clearing the store makes the ViewModelProvider calls below build fresh instances for the
        // new channel instead of returning the old ones.
        viewModelStoreHolder.viewModelStore.clear()

        // Empty or null id: hides the header details, clears its item, redraws position 0 and
        // returns without changing channelId.
        if (id.isNullOrEmpty()) {
            messagesAdapterLazy.apply {
                detailsVisible = false
                item = null
                notifyItemChanged(0)
            }
            return
        } else if (messagesAdapterLazy.detailsVisible.not()) {
            messagesAdapterLazy.detailsVisible = true
        }
        // Set before the loaders below run, since chatMessagesLoader reads channelId.
        channelId = id

        // Only a fresh pick (isChange false) creates and loads a MessagesViewModel. A change skips
        // this step.
        if (isChange.not()) {
            val chatVm = ViewModelProvider(viewModelStoreHolder, viewModelFactory)[MessagesViewModel::class.java]
            viewLifecycleOwner.lifecycleScope.launch {
                chatMessagesLoader(chatVm, channelId)
            }
            observeFlowLiveData(chatVm.failures) { handleFailure(it) }
            chatViewModel = chatVm
        }

        // Marks the new channel as read as soon as its conversation view model exists.
        val conversation = ViewModelProvider(viewModelStoreHolder, viewModelFactory)[ConversationViewModel::class.java]
        conversation.markChannelAsRead(id)
        viewLifecycleOwner.lifecycleScope.launch {
            channelSelectedLifecycleCoroutine(conversation)
        }
        observeFlowLiveData(conversation.failures) { handleFailure(it) }
        conversationViewModel = conversation

        // Reactions need only failure observation here.
        val reactions = ViewModelProvider(viewModelStoreHolder, viewModelFactory)[ReactionsViewModel::class.java]
        observeFlowLiveData(reactions.failures) { handleFailure(it) }
        reactionsViewModel = reactions

        // Runs on the draft view model's own scope on the IO dispatcher, so it is not cancelled
        // when the view's scope ends.
        draftViewModel?.let { drafts ->
            drafts.viewModelScope.launch(Dispatchers.IO) {
                drafts.updateChannel(id)
            }
        }

        // The channel state and message loading collectors are launched again on every selection,
        // each bound to the view's CREATED state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                channelStateCollectingCoroutine()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                channelMessagesLoadingCoroutine(id)
            }
        }
    }

    /**
     * Inserts a recipient chip and clears the search text. Each chip's close icon and click carry
     * the optional channelId or userId it stands for.
     */
    fun addSearchChip(
        text: String,
        @DrawableRes iconId: Int? = null,
        avatar: String? = null,
        channelId: String? = null,
        userId: String? = null,
    ) {
        with(viewBinding as NewMessageBinding) {
            searchChipContainer.apply {
                // A single space as the hint keeps the field's placeholder blank once a chip is
                // present.
                etSearch.hint = " "
                clearSearchText()
                val newChip = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_destination_chip, this, false) as Chip
                newChip.text = text
                newChip.bindChipIcon(iconId, avatar)
                newChip.setOnCloseIconClickListener(
                    ChipRemoveClickListener(searchChipContainer, newChip, this@NewMessageFragment, channelId,
                        userId)
                )
                newChip.setOnClickListener(ThreadClickListener(this@NewMessageFragment, userId))
                // Placed at childCount - 1, so new chips always go before the container's last
                // child, which stays last.
                addView(newChip, childCount - 1)

                // Example: with a cap of 8 and 7 already selected, 7 + 1 >= 8 disables the search
                // field. The +1 counts the chip being added.
                if (viewModel.selectedOthersCount() + 1 >= maxSelectedChips) {
                    etSearch.isEnabled = false
                }
            }
            rvSearchResults.isVisible = false
        }
    }

    /**
     * Triggers the close action of the newest chip, so removal runs through the same
     * ChipRemoveClickListener as a tap on its close icon.
     */
    fun removeLastChip() {
        with(viewBinding as NewMessageBinding) {
            // childCount - 2 skips the last child, which addSearchChip never replaces. This
            // expects at least one chip to be present.
            val previousChip = searchChipContainer.getChildAt(searchChipContainer.childCount - 2) as Chip
            previousChip.performCloseIconClick()
        }
    }

    /**
     * Handles composer actions: send, long-press scheduling, expand or collapse, and layout
     * changes; all others go to the base class. On expand or collapse, the scheduled-messages
     * banner is hidden when the composer is expanded or scheduling is off, so it shows only when
     * collapsed with scheduling enabled.
     */
    override fun handleInputAction(action: MessageInputAction) {
        when (action) {
            is MessageInputAction.OnSendClick -> {
                // With recipients still selected, sending first resolves them into a channel and
                // may start a direct call. The resolved channel and the command come back through
                // the events flow.
                if (viewModel.hasSelection()) {
                    viewModel.submitSelection(
                        initiateDirectCall = true,
                        appCommand = action.appCommand
                    )
                } else {
                    // The check is true when the conversation is not a channel, when there is no
                    // conversation item, or when the channel is not a default one; in all these
                    // cases the user joins the channel on IO before sending. Only a default
                    // channel sends straight away.
                    if ((conversationViewModel?.conversationItem as? ConversationItem.ChannelItem)?.isDefault != true) {
                        conversationViewModel?.let { conversation ->
                            conversation.viewModelScope.launch(conversation.dispatcherIO) {
                                conversation.joinChannel(true, action.appCommand)
                            }
                        }
                    } else {
                        sendOrRunCommand(channelId, action.appCommand)
                    }
                }
            }
            is MessageInputAction.OnSendLongClick -> {
                // Long-press scheduling is ignored while a message is being edited.
                if (hasActiveEdit().not()) {
                    if (viewModel.hasSelection()) {
                        // With a selection, the time-pick handler is built with true, and a
                        // fragment result listener for the picked time is also registered for the
                        // view's lifetime.
                        val view = ScheduleMessagesBottomSheetDialogFragment()
                            .apply {
                                onTimeSelected = ScheduleTimePickHandler(this@NewMessageFragment, true, this)
                            }
                        view.show(childFragmentManager, "ScheduleMessageBottomSheetDialog")
                        childFragmentManager
                            .setFragmentResultListener(
                                "SCHEDULE_MESSAGE_TIME_PICK",
                                viewLifecycleOwner,
                                NewMessageResultListener(this),
                            )
                    } else {
                        // Without a selection, the sheet opens with its handler built with false
                        // and no result listener.
                        ScheduleMessagesBottomSheetDialogFragment()
                            .apply {
                                onTimeSelected = ScheduleTimePickHandler(this@NewMessageFragment, false, this)
                            }.show(childFragmentManager, "ScheduleMessageBottomSheetDialog")
                    }
                }
            }
            is MessageInputAction.OnExpandCollapseClick -> {
                (viewBinding as NewMessageBinding).layoutScheduleMessage.isGone =
                    (action.isExpanded || !isScheduleEnabled)
            }
            is MessageInputAction.OnLayoutChange -> {
                with(viewBinding as NewMessageBinding) {
                    // The barrier's visibility follows the inner input container's visibility.
                    messageInputBarrier.isVisible = inputContainer.binding.inputContainer.isVisible
                    // The barrier takes the composer's background height; a relayout is requested
                    // once the root has been laid out, so the new height is applied.
                    messageInputBarrier.layoutParams.height = action.backgroundHeight
                    fragmentMessagesRoot.doOnLayout { messageInputBarrier.requestLayout() }
                }
            }
            else -> super.handleInputAction(action)
        }
    }

    /**
     * Puts the conversation header adapter above the message list.
     */
    override val headerAdapter: LoadStateAdapter<out RecyclerView.ViewHolder>
        get() = messagesAdapterLazy

    /**
     * Inflates the layout and builds the binding by hand. It checks each required child in a fixed
     * order and throws a NullPointerException that names the first missing ID.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NewMessageBinding {
        val view = inflater.inflate(R.layout.fragment_new_message, container, false)
        // Every required child is looked up in turn; the first missing one is reported.
        var missingId = R.id.barrierBottomContainer
        // Some IDs, such as barrierBottomContainer, layoutSearch, svChips, tvTo and
        // vToolbarShadow, are only checked for presence and are not passed to the binding.
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrierBottomContainer) != null) {
            missingId = R.id.containerMessageInput
            val containerMessageInput =
                ViewBindings.findChildViewById<MessageInputContainerView>(view, R.id.containerMessageInput)
            if (containerMessageInput != null) {
                missingId = R.id.etSearch
                val etSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etSearch)
                if (etSearch != null) {
                    // The root is cast to ConstraintLayout; any other root type fails here with a
                    // ClassCastException.
                    val fragmentMessagesRoot = view as ConstraintLayout
                    missingId = R.id.layoutScheduleMessage
                    val layoutScheduleMessage =
                        ViewBindings.findChildViewById<ScheduledMessagesBannerView>(view, R.id.layoutScheduleMessage)
                    if (layoutScheduleMessage != null) {
                        missingId = R.id.layoutSearch
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutSearch) != null) {
                            missingId = R.id.messageInputBarrier
                            val messageInputBarrier =
                                ViewBindings.findChildViewById<View>(view, R.id.messageInputBarrier)
                            if (messageInputBarrier != null) {
                                missingId = R.id.rvMessages
                                val rvMessages = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMessages)
                                if (rvMessages != null) {
                                    missingId = R.id.rvSearchResults
                                    val rvSearchResults =
                                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvSearchResults)
                                    if (rvSearchResults != null) {
                                        missingId = R.id.searchChipContainer
                                        val searchChipContainer =
                                            ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.searchChipContainer)
                                        if (searchChipContainer != null) {
                                            missingId = R.id.svChips
                                            if (ViewBindings.findChildViewById<ScrollView>(view, R.id.svChips) != null) {
                                                missingId = R.id.topAppBar
                                                val topAppBar =
                                                    ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                                                if (topAppBar != null) {
                                                    missingId = R.id.tvChannelCaption
                                                    val tvChannelCaption =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.tvChannelCaption)
                                                    if (tvChannelCaption != null) {
                                                        missingId = R.id.tvPostingNotAllowed
                                                        val tvPostingNotAllowed =
                                                            ViewBindings.findChildViewById<TextView>(view, R.id.tvPostingNotAllowed)
                                                        if (tvPostingNotAllowed != null) {
                                                            missingId = R.id.tvTo
                                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTo) != null) {
                                                                missingId = R.id.vToolbarShadow
                                                                if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                                                                    return NewMessageBinding(
                                                                        fragmentMessagesRoot, containerMessageInput,
                                                                        etSearch, fragmentMessagesRoot,
                                                                        layoutScheduleMessage, messageInputBarrier,
                                                                        rvMessages, rvSearchResults, searchChipContainer,
                                                                        topAppBar, tvChannelCaption, tvPostingNotAllowed
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; missingId then holds the ID that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Gives the base class this screen's composer.
     */
    override val messageInputView: MessageInputContainerView
        get() = inputContainer

    /**
     * The message list the base class pages into.
     */
    override val recyclerView: RecyclerView
        get() = (viewBinding as NewMessageBinding).rvMessages

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens before the view is created, where the lazily created view models first
        // read viewModelFactory.
        diComponent.inject(this)
    }

    override fun onDestroyView() {
        // Drops the per-channel view models with the view. The insets callbacks and animations are
        // also cleared before the base class's teardown runs.
        viewModelStoreHolder.viewModelStore.clear()
        with(viewBinding as NewMessageBinding) {
            ViewCompat.setWindowInsetsAnimationCallback(root, null)
            ViewCompat.setOnApplyWindowInsetsListener(root, null)
            ViewAnimations.cancel(
                containerMessageInput,
                rvMessages
            )
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the schedule store, which outlives views, so its view model is cleared only when
        // the fragment itself ends.
        scheduleViewModelStore.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (notificationsSuppressed.not()) {
            // Unless suppressed, notifications are updated for the current channelId on every
            // resume.
            alriliaNotificationsManager.launchNotificationUpdate(null, this.channelId)
        }
        // Hides any open keyboard on each resume.
        view?.hideKeyboard()
    }

    companion object {
        /**
         * Default cap on chips for members without the single-channel guest role.
         */
        private const val MAX_SELECTED_CHIPS = 8
        /**
         * Cap for single-channel guests, allowing exactly one recipient.
         */
        private const val SINGLE_GUEST_MAX_SELECTED_CHIPS = 1
    }
}
