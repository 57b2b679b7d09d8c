/*
 * Shows one channel's or group's conversation: the paged message list, the message input, call and
 * join buttons, and a banner of scheduled messages. createViewModels obtains each fragment-scoped
 * view model, starts lifecycle-bound collectors on the view's lifecycle, and stores the view model
 * in a field that the input handlers and base-class logic use later. Flows drive the screen:
 * messages feed the adapter, drafts refill the input, scheduled messages fill the banner, and
 * errors go to FailureHandler. Input events reach handleInputAction, which handles send, schedule,
 * expand and layout changes here and passes the rest to the base class.
 */
package com.alrilia.feature.conversation

import android.view.View
import androidx.core.os.bundleOf
import com.alrilia.R
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import app.drafts.DraftMessageViewModel
import app.insets.setDebouncedClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import app.conversation.messages.SuggestionsViewModel
import app.schedule.ScheduleMessagesViewModel
import app.ui.showToast
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.conversation.messages.ChannelMessagesActivityResultCallback
import app.conversation.actions.ConversationViewModel
import app.conversation.messages.OpenChannelClickListener
import app.conversation.messages.ScheduleTimePickHandler
import app.di.sync.ReactionsViewModel
import app.insets.LayoutUtils
import app.messageinput.MessageInputTextWatcher
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.calls.CallIntentData
import app.ui.EmptyRunnable
import app.ui.animation.ViewAnimations
import app.ui.hideKeyboard
import app.ui.observeFlowLiveData
import app.ui.showAlertDialog
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.custom_views.MessageInputContainerView
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import commands.model.IntegrationsViewModel
import conversation.header.ConversationHeaderAdapter
import com.alrilia.databinding.FragmentChannelMessagesBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlinx.coroutines.launch
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment

class ChannelMessagesFragment : BaseMessagesFragment<ViewBinding>() {

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created; results go to ChannelMessagesActivityResultCallback with this
     * fragment.
     */
    val activityResultLauncher = registerForActivityResult(StartActivityForResult(), ChannelMessagesActivityResultCallback(this))

    /**
     * The adapter is built on the first read of headerAdapter, using whatever workspaceTimezone
     * holds at that moment, and the same instance is reused after that.
     */
    private val messagesAdapterLazy by lazy { ConversationHeaderAdapter(workspaceTimezone, ChannelMessagesUserIdListener(this)) }
    var alertDialog: AlertDialog? = null
    /**
     * Set by ApplyScheduledMessages and read when the input expands or collapses, so the banner
     * only comes back if it had scheduled messages to show.
     */
    var scheduleBannerShown: Boolean = false
    var conversationItem: ConversationItem? = null
    /**
     * Delegates to the conversationState property, so reading or writing viewModel reads or writes
     * conversationState itself.
     */
    var viewModel: ConversationViewModel? by ::conversationState
    var messageSender: ScheduleMessagesViewModel? = null

    /**
     * Casts the base viewBinding and throws if it is read while viewBinding is null, for example
     * before createBinding has run.
     */
    override val binding: FragmentChannelMessagesBinding
        get() = viewBinding!! as FragmentChannelMessagesBinding

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onAttach, before onCreate and view creation, so injected members
        // such as viewModelFactory are ready when createViewModels runs.
        component.inject(fragment = this)
    }

    override fun setMessageActionListener(view: View) {
        super.setMessageActionListener(view)

        // One shared listener instance makes the name, member count and avatar all open the
        // channel the same way.
        OpenChannelClickListener(this).also {
            binding.tvChannelName.setOnClickListener(it)
            binding.tvMemberCount.setOnClickListener(it)
            binding.vAvatar.setOnClickListener(it)
        }

        // The watcher is attached to the edit text and also stored on the container, so the
        // container keeps a reference to the same instance that receives text changes.
        val messageInputView = findMessageInputContainer()
        val mentionsEditText = messageInputView.binding.metInputField
        val textWatcher = MessageInputTextWatcher(messageInputView)
        mentionsEditText.addTextChangedListener(textWatcher)
        messageInputView.textWatcher = textWatcher
        // The video call passes true as the last CreateCall argument, while the audio call below
        // passes false; both ask for confirmation first when isMemberCountAboveLimit is true.
        binding.btnVideoCall.setOnClickListener { val startVideoCall = { AlriliaCallsActivity.launch(requireContext(), CallIntentData.CreateCall(channelId, null, true)) }; if (isMemberCountAboveLimit) showConfirmationDialog(startVideoCall) else startVideoCall() }
        binding.btnCall.setOnClickListener {
            val startAudioCall = {
                AlriliaCallsActivity.launch(requireContext(), CallIntentData.CreateCall(channelId, null, false))
            }
            if (isMemberCountAboveLimit) showConfirmationDialog(startAudioCall) else startAudioCall()
        }
        // Joins with a null argument and a no-op completion lambda, so the click gives no UI
        // feedback of its own.
        binding.btnJoinChannel.setOnClickListener { conversationState?.joinChannel(null) {} }
        // Search opens on this conversation.
        binding.root.findViewById<View>(R.id.btnSearch).setOnClickListener { hostCallbacks?.onConversationClicked(viewModel?.getFirstItem()) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so notifications for this channelId are refreshed each time the
        // screen comes back to the foreground.
        alriliaNotificationsManager.launchNotificationUpdate(null, channelId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The same three views get their inset listeners removed in onDestroyView, and the two
            // arrays must stay in step.
            val viewsToAnimate = arrayOf(containerMessageInput, rvMessages, layoutScheduleMessage)
            ViewAnimations.applyNoOpInsets(root)
            ViewAnimations.attachTranslationCallbacks(*viewsToAnimate)
        }
    }

    fun findMessageInputContainer(): MessageInputContainerView = binding.containerMessageInput

    /**
     * More than five members counts as large: 6 gives true and 5 gives false. Items that are
     * neither a channel nor a group, including a null first item, never ask for confirmation.
     */
    val isMemberCountAboveLimit: Boolean
        get() = when (val item = viewModel?.getFirstItem()) {
            is ConversationItem.ChannelItem -> item.memberCount > 5
            is ConversationItem.GroupItem -> item.memberCount > 5
            else -> false
        }

    fun showConfirmationDialog(onConfirm: () -> Unit) {
        // Groups get their own message text. Channels and any other or missing item use the
        // channel text.
        val confirmationMessage = when (viewModel?.getFirstItem()) {
            is ConversationItem.ChannelItem -> R.string.channel_confirmation_dialog_message
            is ConversationItem.GroupItem -> R.string.channel_group_confirmation_dialog_message
            else -> R.string.channel_confirmation_dialog_message
        }
        // The negative button runs EmptyRunnable, so cancelling just dismisses the dialog, and
        // only the positive button runs onConfirm.
        showAlertDialog(
            R.string.channel_confirmation_dialog_title,
            confirmationMessage,
            R.string.channel_confirmation_dialog_positive_button,
            R.string.channel_confirmation_dialog_negative_button,
            R.style.DialogOverlayTheme,
            EmptyRunnable,
            onConfirm,
        )
    }

    /**
     * Enablement and visibility are separate. A button is enabled only if isEnabled is true and
     * the workspace lists the matching feature. With isEnabled true but "AUDIO_CALLS" absent, the
     * audio button stays visible when isVisible is true, but it is disabled at alpha 0.5.
     */
    fun updateCallButtons(isEnabled: Boolean, isVisible: Boolean) {
        binding.btnCall.apply {
            this.isEnabled = isEnabled && this@ChannelMessagesFragment.workspaceContext.features.contains("AUDIO_CALLS")
            this.alpha = if (this.isEnabled) 1f else 0.5f
            this.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        binding.btnVideoCall.apply {
            this.isEnabled = isEnabled && this@ChannelMessagesFragment.workspaceContext.features.contains("VIDEO_CALLS")
            this.alpha = if (this.isEnabled) 1f else 0.5f
            this.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentChannelMessagesBinding.inflate(inflater, container, false)
    }

    /**
     * Each view model comes from ViewModelProvider(this), so it is scoped to this fragment and
     * survives configuration changes. The collectors use repeatOnLifecycle on the view's
     * lifecycle. RESUMED collectors stop on pause and restart on resume, while CREATED collectors
     * keep running until the view is destroyed.
     */
    override fun createViewModels() {
        // react to viewModel changes
        val vm = ViewModelProvider(this, viewModelFactory)[ConversationViewModel::class.java]
        // The channel fetch starts before the active channel and thread ids are copied into the
        // workspace context from the view model's current values.
        vm.fetchChannel(channelId)
        vm.channelId.value.also { vm.workspaceContext.apply { activeChannelId = it } }
        vm.messageId.value.also { vm.workspaceContext.apply { activeThreadId = it } }

        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Each collector gets vm directly, so it does not depend on this.viewModel, which
                // is only assigned further down.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectConversationItems(vm) }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectTypingUsers(vm) }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { collectViewModelState(vm) }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectErrors(vm) }
            }
        }

        observeFlowLiveData(vm.failureEvents, FailureHandler(this@ChannelMessagesFragment))
        this.viewModel = vm
        // The open channel's session and its message edits
        this.channelViewModel = ViewModelProvider(this, viewModelFactory)[ChannelViewModel::class.java]

        // react to messagesViewModel changes
        val vmMessages = ViewModelProvider(this, viewModelFactory)[MessagesViewModel::class.java]
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectMessages(vmMessages) }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectOutcomes(vmMessages) }
            }
            lifecycleScope.launch {
                // The socket-open refresh is called once, in this coroutine, ahead of the
                // resumed-scoped loop. After that, each signal refreshes the paging adapter.
                vmMessages.refreshOnSocketOpen()
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { vmMessages.signals.collect { messagesAdapter.refresh() } }
            }
        }

        observeFlowLiveData(vmMessages.failures, FailureHandler(this@ChannelMessagesFragment))
        this.chatViewModel = vmMessages

        // react to reactionsViewModel changes
        val vmReactions = ViewModelProvider(this, viewModelFactory)[ReactionsViewModel::class.java]

        observeFlowLiveData(vmReactions.failures, FailureHandler(this@ChannelMessagesFragment))
        this.reactionsViewModel = vmReactions

        // react to suggestionsViewModel changes
        val vmSuggestions = ViewModelProvider(this, viewModelFactory)[SuggestionsViewModel::class.java]

        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectSuggestions(vmSuggestions) }
            }
        }

        this.suggestionsController = vmSuggestions

        // react to draftViewModel changes
        val vmDraft = ViewModelProvider(this, viewModelFactory)[DraftMessageViewModel::class.java]
        // The draft view model gets the channel id before collectDraft starts, so the first
        // collected draft already belongs to this channel.
        vmDraft.channelId.value = channelId
        // Files attached here go to this channel.
        messagesViewModel.updateComposer(channelId)
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectDraft(vmDraft) }
            }
        }

        observeFlowLiveData(vmDraft.failures, FailureHandler(this@ChannelMessagesFragment))
        this.draftViewModel = vmDraft

        // react to scheduleMessageViewModel changes
        val vmSchedule = ViewModelProvider(this, viewModelFactory)[ScheduleMessagesViewModel::class.java]
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collected at CREATED so the banner stays current while the screen is stopped,
                // not only while it is resumed.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { collectScheduledMessages(vmSchedule) }
            }
            lifecycleScope.launch {
                // Every schedule event clears the input through resetInput, for example after a
                // scheduled send has been confirmed.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { messagesViewModel.scheduledMessageManager.scheduleEvents.collect { resetInput() } }
            }
        }

        observeFlowLiveData(vmSchedule.failures, FailureHandler(this@ChannelMessagesFragment))
        this.messageSender = vmSchedule

        // react to applicationCommandsViewModel changes
        val vmAppCommands = ViewModelProvider(this, viewModelFactory)[IntegrationsViewModel::class.java]
        // Ties the integrations view model to this channel and drops any pending command it may
        // still hold, since the fragment-scoped instance can outlive a view.
        vmAppCommands.apply {
            appCommandId = channelId
            pendingCommand = null
        }

        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // The integrations and bot-user collectors run at CREATED, like the
                // scheduled-message collector.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { integrationsLauncher(vmAppCommands) }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { botUserIdLauncher(vmAppCommands) }
            }
        }

        observeFlowLiveData(vmAppCommands.failures, FailureHandler(this@ChannelMessagesFragment))
        this.appCommandHandler = vmAppCommands
    }

    override val headerAdapter: ConversationHeaderAdapter get() = messagesAdapterLazy
    override val messageInputView: MessageInputContainerView get() = findMessageInputContainer()
    override val recyclerView: RecyclerView get() = binding.rvMessages

    override fun onDestroyView() {
        with(binding) {
            // Clears the root's insets animation callback and insets listener and the three views'
            // listeners before calling super, which undoes what onViewCreated attached.
            ViewCompat.setWindowInsetsAnimationCallback(root, null)
            ViewCompat.setOnApplyWindowInsetsListener(root, null)
            val viewsToAnimate = arrayOf(containerMessageInput, rvMessages, layoutScheduleMessage)
            ViewAnimations.removeInsetsListeners(*viewsToAnimate)
        }
        super.onDestroyView()
    }

    override fun handleInputAction(action: MessageInputAction) {
        when (action) {
            is MessageInputAction.OnSendClick -> sendOrRunCommand(null, action.appCommand)
            is MessageInputAction.OnSendLongClick -> {
                // Scheduling is offered only for new messages: a long press during an active edit
                // does nothing.
                if (this.hasActiveEdit()) return
                ScheduleMessagesBottomSheetDialogFragment().also {
                    // The sheet instance is passed to the handler as well as the fragment. The tag
                    // names this sheet in childFragmentManager.
                    it.onTimeSelected = ScheduleTimePickHandler(this, false, it)
                    it.show(childFragmentManager, "ScheduleMessageBottomSheetDialog")
                }
            }
            is MessageInputAction.OnExpandCollapseClick -> {
                // The banner shows only when the input is collapsed and scheduled messages exist.
                // Expanding the input always hides it, and collapsing it with scheduleBannerShown
                // false keeps it hidden.
                binding.layoutScheduleMessage.isVisible = !action.isExpanded && scheduleBannerShown
            }
            is MessageInputAction.OnLayoutChange -> {
                with(binding) {
                    // The barrier follows the input container's visibility, and its height follows
                    // the reported background height, so the list's space below ends where the
                    // input's background does.
                    messageInputBarrier.visibility = if (findMessageInputContainer().binding.inputContainer.visibility != View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    messageInputBarrier.layoutParams.height = action.backgroundHeight
                    fragmentMessagesRoot.apply {
                        // Changing layoutParams alone does not relayout the view. The request is
                        // made now if the root is laid out and has no pending pass, otherwise
                        // after its next layout, so the new height is not lost in a layout that is
                        // already under way.
                        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                            messageInputBarrier.requestLayout()
                        } else {
                            doOnNextLayout {
                                messageInputBarrier.requestLayout()
                            }
                        }
                    }
                }
            }
            else -> super.handleInputAction(action)
        }
    }

    override fun onStart() {
        super.onStart()
        requireActivity().also {
            // Navigation bar padding is applied on every start, using the host activity.
            with(LayoutUtils) { binding.fragmentMessagesRoot.applyNavigationBarPadding(it) }
        }
        // Hides the keyboard of whatever view in the activity has focus when the screen starts.
        activity?.currentFocus?.let { view -> view.hideKeyboard() }
    }


    // Feeds the channel's paged messages into the list adapter.
    private suspend fun collectMessages(viewModel: MessagesViewModel) {
        // The refresh flag defaults to true when the argument is missing. collectLatest cancels a
        // pending submitData when newer paging data arrives.
        viewModel.messages(
            channelId,
            refresh = requireArguments().getBoolean("SHOULD_REFRESH_INITIALLY", true)
        ).collectLatest(messagesAdapter::submitData)
    }

    private suspend fun collectOutcomes(viewModel: MessagesViewModel) {
        // With collectLatest, an outcome still being handled is cancelled when a newer one
        // arrives.
        viewModel.events.collectLatest { HandleOutcome(it) }
    }

    private suspend fun HandleOutcome(actionResult: MessagesViewModel.MessagesViewModelOutcome) {
        // Only two outcomes show a toast: completion reports a removed message, pending shows the
        // generic retry text. Any other outcome is ignored.
        when (actionResult) {
            MessagesViewModel.MessagesViewModelOutcome.CompletedOutcome -> {
                showToast(R.string.message_removed)
            }

            MessagesViewModel.MessagesViewModelOutcome.PendingOutcome -> {
                showToast(R.string.generic_error_try_again)
            }

            else -> Unit
        }
    }

    private suspend fun collectSuggestions(suggestionsViewModel: SuggestionsViewModel) {
        // Emissions with a null item are skipped, so they leave whatever suggestions are currently
        // shown in place.
        suggestionsViewModel.suggestions.collectLatest { (item, text) ->
            if (item != null) {
                getMessageInput().showSuggestions(item, text, null)
            }
        }
    }

    private suspend fun collectDraft(draftViewModel: DraftMessageViewModel) {
        // A change of the channel or its members' presence alone is not applied again: it would put a draft back into an
        // input that was cleared by sending it.
        draftViewModel.draftMessage.distinctUntilChangedBy { listOf(it?.draft, it?.uploadJobs, it?.uploadedFiles) }
            .collectLatest { ApplyDraftItem(it, draftViewModel) }
    }

    private suspend fun ApplyDraftItem(
        item: com.alrilia.feature.database.embedded.DraftMessage?,
        draftViewModel: DraftMessageViewModel,
    ) {
        // A draft is restored only into an empty input, when its text is non-empty, no message is
        // being edited, and the screen was not opened for a scheduled message. If the user has
        // already typed "hi", the draft text is not restored, but pending items are still set.
        if (isMessageInputEmpty() &&
            item?.text != null && !item.text.isEmpty && !isEditingMessage() &&
            this@ChannelMessagesFragment.requireArguments().getString("SCHEDULED_MESSAGE_ID")
                .isNullOrEmpty()
        ) {
            restoreDraft(item.text)
        }
        if (this@ChannelMessagesFragment.requireArguments()
                .getString("SCHEDULED_MESSAGE_ID").isNullOrEmpty()
        ) {
            setPendingItem(draftViewModel.draftItems)
        }
    }

    private suspend fun collectScheduledMessages(scheduleViewModel: ScheduleMessagesViewModel) {
        // The DAO query is keyed by the active workspace id and this channel, and every emission
        // re-binds the banner through collectLatest.
        scheduleViewModel.messagesRepository.scheduledMessageDao.findScheduledMessages(workspaceContext.getActiveWorkspaceId().orEmpty(), channelId)
            .collectLatest { ApplyScheduledMessages(it) }
    }

    private suspend fun ApplyScheduledMessages(messages: List<app.entity.ScheduledMessageEntity>) {
        // When the screen was opened for a scheduled message, the banner is not touched at all and
        // scheduleBannerShown keeps its previous value.
        if (requireArguments().getString("SCHEDULED_MESSAGE_ID").isNullOrEmpty()) {
            with(binding) {
                layoutScheduleMessage.visibility =
                    if (messages.isEmpty()) View.GONE else View.VISIBLE
                layoutScheduleMessage.bindMessages(
                    messages,
                    workspaceTimezone
                )
                // The click listener is set again on each emission. It opens the
                // scheduled-messages screen for this channel, with the community, title and
                // private-channel keys set to null.
                layoutScheduleMessage.setDebouncedClickListener {
                    showFragment(
                        ScheduledMessageFragment::class.java,
                        bundleOf(
                            KEY_CHANNEL_ID to channelId,
                            KEY_COMMUNITY_ID to null,
                            KEY_SCHEDULED_MESSAGES_TITLE to null,
                            KEY_SCHEDULED_PRIVATE_CHANNEL to null
                        )
                    )
                }
                // Records whether the banner has content, so that collapsing the input later can
                // show it again.
                this@ChannelMessagesFragment.scheduleBannerShown = messages.isNotEmpty()
            }
        }
    }
}
