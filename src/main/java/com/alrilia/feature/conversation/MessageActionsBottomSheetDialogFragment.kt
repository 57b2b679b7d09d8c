/*
 * Shows a bottom sheet of actions for one message and hands each tapped row to a callback property
 * that the host sets. createBinding inflates the layout and looks up each row. onViewCreated then
 * reads a MessageData and several boolean flags from the arguments and sets each row's label,
 * icon, click handler and visibility. It also starts three coroutines: one fills the
 * recent-reactions strip, one shows integration shortcuts, and one watches admin status to decide
 * the edit, delete and remove-reply rows. The "...Click" properties adapt simpler host callbacks
 * into the fuller ones through their setters.
 */
package com.alrilia.feature.conversation

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.custom_views.ItemBottomSheetView
import app.ui.binding.MessageActionsViewHolder
import app.conversation.messages.MessageData
import app.conversation.messages.WorkspaceEmojiViewModel
import app.conversation.messages.currentUserIsAdmin
import app.conversation.messages.recentReactions
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import commands.model.IntegrationsViewModel
import commands.model.ShortcutListAdapter
import commands.model.ShortcutListener
import app.recent.reactions.RecentReactionAdapter
import app.ui.show

/**
 * Implements ShortcutListener so the shortcut adapter can report taps back through
 * onShortcutClick.
 */
class MessageActionsBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<MessageActionsViewHolder>(), ShortcutListener {
    /**
     * Stays null until onViewCreated reads a message; shortcut taps are ignored while it is null.
     */
    private var messageId: String? = null

    /**
     * Created lazily from viewModelFactory, so first access must come after the injection in
     * onAttach.
     */
    private val integrationsViewModel: IntegrationsViewModel by viewModels { viewModelFactory }
    /**
     * Assigned in onViewCreated only after the message check, so it is never set when the sheet
     * dismisses early for a missing message.
     */
    private lateinit var viewModel: WorkspaceEmojiViewModel

    /**
     * Click handlers read these properties when a row is tapped, not when it is bound, so a
     * callback assigned after the view exists is still used; a null callback makes the tap do
     * nothing.
     */
    var onReactionToggle: ((messageId: String, channelId: String, emoji: String) -> Unit)? = null
    var onReactionAdd: ((messageId: String, channelId: String) -> Unit)? = null
    var onFollowToggle: ((messageId: String, channelId: String, isFollowing: Boolean) -> Unit)? = null
    var onEdit: ((messageId: String, messageText: MessageText) -> Unit)? = null
    var onDelete: ((messageId: String) -> Unit)? = null
    var onPinToggle: ((messageId: String, isPinned: Boolean) -> Unit)? = null
    var onShare: ((messageId: String, channelId: String, threadRootId: String) -> Unit)? = null
    var onCopyText: ((text: CharSequence) -> Unit)? = null
    var onRemindMe: ((messageId: String, time: Long, isCurrentReminder: Boolean) -> Unit)? = null
    var onMarkUnread: ((messageId: String, channelId: String) -> Unit)? = null
    var onReplyInThread: ((messageId: String, channelId: String) -> Unit)? = null
    var onReport: ((channelId: String) -> Unit)? = null
    var onPinned: ((messageId: String) -> Unit)? = null
    /**
     * The save row passes the message's current saved state, whereas the follow and pin rows pass
     * the negated state.
     */
    var onSaveToggle: ((messageId: String, isSaved: Boolean, channelId: String?) -> Unit)? = null
    var onRemoveReply: ((messageId: String, channelId: String) -> Unit)? = null
    var onShortcutSelected: ((messageId: String, shortcutId: String?, appId: String) -> Unit)? = null
    /**
     * Non-null with a no-op default, so it can be invoked without a null check.
     */
    var onShortcutSend: (messageId: String, channelId: String) -> Unit = { _, _ -> }

    // The conversation screen's callbacks: each one is wired to the row the action belongs to.
    var onQuoteClick: ((text: CharSequence) -> Unit)? = null
    /**
     * Setting this also replaces onEdit with an adapter that passes a SpannableString built from
     * text.fallback; setting it to null clears onEdit as well, and a later direct assignment to
     * onEdit overrides the adapter.
     */
    var onEditClick: ((messageId: String, text: android.text.Spannable) -> Unit)? = null
        set(value) {
            field = value
            onEdit = value?.let { f -> { messageId, text -> f(messageId, android.text.SpannableString(text.fallback)) } }
        }
    /**
     * The adapter placed in onPinToggle drops the isPinned flag, so the host only learns which
     * message was tapped.
     */
    var onPinClick: ((messageId: String) -> Unit)? = null
        set(value) {
            field = value
            onPinToggle = value?.let { f -> { messageId, _ -> f(messageId) } }
        }
    /**
     * The adapter placed in onRemindMe drops both the time value and the current-reminder flag.
     */
    var onRemindClick: ((messageId: String) -> Unit)? = null
        set(value) {
            field = value
            onRemindMe = value?.let { f -> { messageId, _, _ -> f(messageId) } }
        }
    /**
     * The adapter placed in onMarkUnread drops the channel id.
     */
    var onMarkUnreadClick: ((messageId: String) -> Unit)? = null
        set(value) {
            field = value
            onMarkUnread = value?.let { f -> { messageId, _ -> f(messageId) } }
        }
    /**
     * Has no storage of its own; it reads and writes onPinned, which is the callback the copy-link
     * row invokes.
     */
    var onCopyLinkClick: ((messageId: String) -> Unit)?
        get() = onPinned
        set(value) { onPinned = value }
    /**
     * Writes onShare, the same slot onForwardClick writes, and keeps only the message id from the
     * three share arguments.
     */
    var onShareClick: ((messageId: String) -> Unit)? = null
        set(value) {
            field = value
            onShare = value?.let { f -> { messageId, _, _ -> f(messageId) } }
        }
    /** Forwarding is the share row as well; when both are set, the one set last runs. */
    var onForwardClick: (() -> Unit)? = null
        set(value) {
            field = value
            onShare = value?.let { f -> { _, _, _ -> f() } }
        }
    var onOpenLinkClick: ((url: String) -> Unit)? = null
    var onViewThreadClick: ((messageId: String) -> Unit)? = null
    var onDismissed: (() -> Unit)? = null

    /**
     * Runs after the base dismissal for every way the sheet closes, including the early dismiss
     * for a missing message and the dismiss after a shortcut tap.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }
    /**
     * One adapter per fragment instance; it is reattached and given a new list on each non-empty
     * shortcut emission.
     */
    private val shortcutAdapter = ShortcutListAdapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessageActionsViewHolder {
        val view = inflater.inflate(
            R.layout.dialog_fragment_message_actions,
            container,
            false
        )
        // Every child view is required; the id of the first missing one is reported below.
        var id = R.id.buttonsContainer
        // Each lookup records its id before trying, so when a lookup fails and return@run leaves
        // the block, id names that view. When every lookup succeeds, the return inside the block
        // exits createBinding, so the throw below runs only after a miss.
        run {
            val buttonsContainer =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.buttonsContainer) ?: return@run
            id = R.id.copy_link_to_message
            val copyLinkToMessage =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.copy_link_to_message) ?: return@run
            id = R.id.copy_text
            val copyText =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.copy_text) ?: return@run
            id = R.id.delete_label
            val deleteLabel =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.delete_label) ?: return@run
            id = R.id.edit_label
            val editLabel =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.edit_label) ?: return@run
            id = R.id.follow_message
            val followMessage =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.follow_message) ?: return@run
            id = R.id.mark_unread
            val markUnread =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.mark_unread) ?: return@run
            id = R.id.pin_unpin_label
            val pinUnpinLabel =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.pin_unpin_label) ?: return@run
            id = R.id.recent_reactions_list
            val recentReactionsList =
                ViewBindings.findChildViewById<RecyclerView>(view, R.id.recent_reactions_list) ?: return@run
            id = R.id.remind_me_label
            val remindMeLabel =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.remind_me_label) ?: return@run
            id = R.id.removeReply
            val removeReply =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.removeReply) ?: return@run
            id = R.id.reply_in_thread
            val replyInThread =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.reply_in_thread) ?: return@run
            id = R.id.reportToAlrilia
            val reportToAlrilia =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.reportToAlrilia) ?: return@run
            // The cast requires the layout root to be a LinearLayout; a different root fails here
            // with a ClassCastException instead of the missing-view error.
            val root = view as LinearLayout
            id = R.id.rvMessageShortcut
            val rvMessageShortcut =
                ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMessageShortcut) ?: return@run
            id = R.id.save_label
            val saveLabel =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.save_label) ?: return@run
            id = R.id.share_message_label
            val shareMessageLabel =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.share_message_label) ?: return@run
            id = R.id.shortcuts
            val shortcuts =
                ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.shortcuts) ?: return@run
            return MessageActionsViewHolder(
                root,
                buttonsContainer,
                copyLinkToMessage,
                copyText,
                deleteLabel,
                editLabel,
                followMessage,
                markUnread,
                pinUnpinLabel,
                recentReactionsList,
                remindMeLabel,
                removeReply,
                replyInThread,
                reportToAlrilia,
                rvMessageShortcut,
                saveLabel,
                shareMessageLabel,
                shortcuts
            )
        }
        // The id is turned into its resource name so the exception text names the layout entry
        // that is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_BottomSheetDialog_Modal
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // From API 33 the typed getParcelable is used. Older versions use the deprecated untyped
        // call with a safe cast, so a value of another type also yields null.
        val actionableMessage: MessageData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(ARG_ACTIONABLE_MESSAGE, MessageData::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(ARG_ACTIONABLE_MESSAGE) as? MessageData
        }
        // Without a message nothing is bound, viewModel stays unassigned, and no coroutine is
        // started.
        if (actionableMessage == null) {
            dismiss()
            return
        }
        messageId = actionableMessage.messageId
        viewModel = ViewModelProvider(this, viewModelFactory)[WorkspaceEmojiViewModel::class.java]
        val channelId = actionableMessage.channelId

        // Takes only the first emission of the recent reactions, computed on the view model's IO
        // dispatcher; the block starts once the view lifecycle is at least CREATED and is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                val recentReactions = viewModel.emojiRepository.recentReactions
                    .flowOn(viewModel.ioDispatcher)
                    .firstOrNull()
                if (recentReactions != null) {
                    val messageId = actionableMessage.messageId
                    val adapter = RecentReactionAdapter()
                    // The orientation is given both to the constructor and again in apply; both
                    // set it to horizontal.
                    binding.recentReactionsList.layoutManager = SpanningLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                    binding.recentReactionsList.adapter = adapter
                    // At most five reactions are shown: eight recent reactions give the first
                    // five, and three give all three.
                    adapter.reactions = recentReactions.take(5)

                    // The adapter handlers are attached only if the callback is already set when
                    // this coroutine runs; the lambdas still read the current value at tap time.
                    if (onReactionToggle != null) {
                        adapter.onReactionClick = { emoji ->
                            onReactionToggle?.invoke(messageId, channelId, emoji)
                        }
                    }
                    if (onReactionAdd != null) {
                        adapter.onAddClick = { onReactionAdd?.invoke(messageId, channelId) }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest drops work for a list that a newer one replaces. An empty list
                // changes nothing, so the rows keep whatever visibility they already had,
                // including from an earlier non-empty list.
                integrationsViewModel.shortcutsFlow.collectLatest {
                    if (it.isNotEmpty()) {
                        binding.shortcuts.show()
                        binding.rvMessageShortcut.show()
                        binding.rvMessageShortcut.adapter = shortcutAdapter
                        shortcutAdapter.listener = this@MessageActionsBottomSheetDialogFragment
                        shortcutAdapter.submitList(it)
                    }
                }
            }
        }

        binding.deleteLabel.setOnClickListener { onDelete?.invoke(actionableMessage.messageId) }
        // The copy-link row invokes onPinned, the slot that onCopyLinkClick reads and writes.
        binding.copyLinkToMessage.setOnClickListener { onPinned?.invoke(actionableMessage.messageId) }
        // Copies the plain fallback form of the message text.
        binding.copyText.setOnClickListener { onCopyText?.invoke(actionableMessage.text.fallback) }

        binding.editLabel.setOnClickListener {
            onEdit?.invoke(actionableMessage.messageId, actionableMessage.text)
        }
        binding.markUnread.setOnClickListener {
            onMarkUnread?.invoke(actionableMessage.messageId, actionableMessage.channelId)
        }
        binding.replyInThread.setOnClickListener { onReplyInThread?.invoke(actionableMessage.messageId, channelId) }
        // A non-null reminderCount switches the row to removal wording: a count of 2 gives the
        // plural string and 1 the singular. The removal icon appears only when the count is above
        // 0, so a count of 0 shows singular removal text with the normal icon.
        if (actionableMessage.reminderCount != null) {
            binding.remindMeLabel.setText(
                getString(
                    if (actionableMessage.reminderCount!! > 1) {
                        R.string.remove_message_reminders
                    } else {
                        R.string.remove_message_reminder
                    }
                )
            )
            binding.remindMeLabel.setIcon(
                if (actionableMessage.reminderCount!! > 0) {
                    R.drawable.ic_remind_me_remove
                } else {
                    R.drawable.ic_remind_me
                }
            )
        }
        // The reminder count is passed as the Long time argument, 0 when there is no count. The
        // current-reminder flag is true whenever a count exists, even a count of 0.
        binding.remindMeLabel.setOnClickListener {
            onRemindMe?.invoke(
                actionableMessage.messageId,
                actionableMessage.reminderCount?.toLong() ?: 0,
                actionableMessage.reminderCount != null
            )
        }
        val followMessageText = if (actionableMessage.isFollowing) R.string.unfollow_message else R.string.follow_message
        binding.followMessage.setText(getString(followMessageText))
        binding.followMessage.setIcon(
            if (actionableMessage.isFollowing) R.drawable.ic_turn_off_replies else R.drawable.ic_turn_on_replies
        )
        // Passes the negated follow state, so tapping while following invokes the callback with
        // false.
        binding.followMessage.setOnClickListener {
            onFollowToggle?.invoke(
                actionableMessage.messageId,
                channelId,
                !actionableMessage.isFollowing
            )
        }
        val messageString = if (actionableMessage.isPinned) R.string.unpin_message else R.string.pin_message
        binding.pinUnpinLabel.setText(messageString)
        binding.pinUnpinLabel.setIcon(
            if (actionableMessage.isPinned) R.drawable.ic_pinned_24dp else R.drawable.ic_pin_large
        )
        // Passes the negated pin state, so tapping an unpinned message invokes the callback with
        // true.
        binding.pinUnpinLabel.setOnClickListener {
            onPinToggle?.invoke(
                actionableMessage.messageId,
                !actionableMessage.isPinned
            )
        }
        binding.saveLabel.setText(
            if (actionableMessage.isSaved) {
                R.string.remove_from_saved_items
            } else {
                R.string.add_to_saved_items
            }
        )
        binding.saveLabel.setIcon(
            if (actionableMessage.isSaved) {
                R.drawable.ic_saved_item
            } else {
                R.drawable.ic_save_item
            }
        )
        binding.saveLabel.setOnClickListener {
            onSaveToggle?.invoke(
                actionableMessage.messageId,
                actionableMessage.isSaved,
                actionableMessage.channelId
            )
        }
        binding.shareMessageLabel.setOnClickListener {
            onShare?.invoke(
                actionableMessage.messageId,
                channelId,
                actionableMessage.threadRootId
            )
        }
        binding.removeReply.setOnClickListener {
            onRemoveReply?.invoke(actionableMessage.messageId, actionableMessage.channelId)
        }
        binding.reportToAlrilia.setOnClickListener { onReport?.invoke(channelId) }
        // Bundle.getBoolean returns false for a missing key, so each absent flag leaves its rows
        // as if the condition were off.
        val deactivatedChannel = requireArguments().getBoolean(ARG_IS_DEACTIVATED_CHANNEL)
        val isReplyInThreadVisible = requireArguments().getBoolean(ARG_SHOW_REPLY_IN_THREAD)
        val isDirect = requireArguments().getBoolean(ARG_IS_DIRECT_MESSAGE)
        val isCallInfo = requireArguments().getBoolean(ARG_IS_CALL_INFO_MESSAGE)

        // Reactions are hidden for system and pending messages and otherwise need either canReact
        // or a thread reply.
        binding.recentReactionsList.isVisible =
            !actionableMessage.isSystemMessage && (
                actionableMessage.canReact ||
                    actionableMessage.isThreadReply
                ) && !actionableMessage.isPending

        binding.pinUnpinLabel.isVisible =
            actionableMessage.isSystemMessage.not() && deactivatedChannel.not() && !actionableMessage.isPending && !isCallInfo

        binding.shareMessageLabel.isVisible =
            actionableMessage.isSystemMessage.not() && deactivatedChannel.not() && !actionableMessage.isPending && !isCallInfo

        // This visibility is read again below to decide the reminder row's divider, so it must be
        // set before that line runs.
        binding.markUnread.isVisible =
            !deactivatedChannel && actionableMessage.canMarkUnread && !actionableMessage.isPending &&
                !actionableMessage.isUnread && !isCallInfo

        binding.replyInThread.isVisible =
            !actionableMessage.isSystemMessage && isReplyInThreadVisible && !deactivatedChannel &&
                !actionableMessage.isThreadReply && !isCallInfo

        binding.copyText.isVisible =
            !actionableMessage.isSystemMessage && !actionableMessage.isPending && !isCallInfo &&
                actionableMessage.text.isEmpty.not()

        // Follow appears only for messages with a blank threadRootId that are not thread replies,
        // outside deactivated channels and call-info messages.
        binding.followMessage.isVisible =
            !actionableMessage.isSystemMessage &&
            actionableMessage.threadRootId.isBlank() &&
            !deactivatedChannel &&
            !actionableMessage.isThreadReply && !isCallInfo

        binding.saveLabel.isVisible = !actionableMessage.isPending && !isCallInfo
        binding.copyLinkToMessage.isVisible = !isCallInfo

        binding.removeReply.setText(
            if (isDirect) {
                R.string.remove_reply_from_conversation
            } else {
                R.string.remove_reply_from_channel
            }
        )

        // Collected while the view is at least STARTED; every emission recomputes the edit, delete
        // and remove-reply rows, and until the first emission those rows keep their layout
        // visibility.
        val currentUserIsAdminFlow = viewModel.userRepository.currentUserIsAdmin().flowOn(viewModel.ioDispatcher)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                currentUserIsAdminFlow.collect { isAdmin ->
                    val canManage = actionableMessage.isOwnMessage || (isAdmin && !isDirect)
                    binding.editLabel.isVisible =
                        actionableMessage.isOwnMessage && !deactivatedChannel && !isCallInfo
                    binding.deleteLabel.isVisible = canManage && !deactivatedChannel
                    binding.removeReply.isVisible =
                        canManage && actionableMessage.isThreadReply && !deactivatedChannel && !isCallInfo
                }
            }
        }
        // The reminder row also stays visible when reminders exist, so they can be removed even
        // where canSetReminder is false.
        binding.remindMeLabel.isVisible = actionableMessage.canSetReminder || actionableMessage.reminderCount != null
        // The divider shows only when the mark-unread row is hidden; this is evaluated once, and
        // this code sets markUnread's visibility only once.
        binding.remindMeLabel.setDividerVisible(binding.markUnread.isVisible.not())

        // Reporting is offered only for other people's non-bot messages that are neither pending,
        // call-info nor thread replies.
        binding.reportToAlrilia.isVisible =
            !actionableMessage.isOwnMessage &&
            !actionableMessage.isFromBot &&
            !actionableMessage.isPending &&
            !isCallInfo &&
            !actionableMessage.isThreadReply
    }

    /**
     * A null appId becomes an empty string. The sheet dismisses only when a message id is known;
     * otherwise the tap does nothing.
     */
    override fun onShortcutClick(appId: String?, shortcutId: String?) {
        messageId?.let {
            onShortcutSelected?.invoke(it, shortcutId, appId.orEmpty())
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so viewModelFactory is ready before onViewCreated and the lazy
        // integrationsViewModel use it.
        component.inject(this)
    }

    /**
     * Argument keys: ARG_ACTIONABLE_MESSAGE must hold a MessageData parcelable, and the others
     * hold booleans that default to false.
     */
    companion object {
        const val ARG_ACTIONABLE_MESSAGE = "ARG_ACTIONABLE_MESSAGE"
        const val ARG_IS_DEACTIVATED_CHANNEL = "ARG_IS_DEACTIVATED_CHANNEL"
        const val ARG_SHOW_REPLY_IN_THREAD = "ARG_SHOW_REPLY_IN_THREAD"
        const val ARG_IS_DIRECT_MESSAGE = "ARG_IS_DIRECT_MESSAGE"
        const val ARG_IS_CALL_INFO_MESSAGE = "ARG_IS_CALL_INFO_MESSAGE"
    }
}
