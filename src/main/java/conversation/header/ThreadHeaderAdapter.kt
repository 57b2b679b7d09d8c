/*
 * Builds and binds the root message of a thread as the single header row of a paging list of
 * replies. onBindViewHolder reads the ThreadHeaderItem set on the adapter and fills a
 * ThreadRepliesViewHolder. It sets the reply-count or start-a-thread label, the author title and
 * relative timestamp, the formatted body or deleted state, and the nested attachment list. It also
 * attaches click listeners and sets the save icon, the info strip and the background tint.
 * onCreateViewHolder inflates the thread header layout and checks every required child. It passes
 * the adapter's audio player, rich text editor and callbacks, plus a WorkspaceTimezone built from
 * the UserIdStore, to the holder. displayLoadStateAsItem keeps the row present in every load
 * state, so it exists even before item is set.
 */
package conversation.header

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.calls.scope.DateTimeUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.setTextColorRes
import androidx.recyclerview.widget.RecyclerView
import app.insets.ClickableMovementMethod
import app.messages2.ThreadHeaderItem
import app.conversation.message.ConversationItemSource
import app.conversation.message.InputLongClickListener
import app.conversation.message.InteractiveItemHandler
import app.conversation.message.MessageActionClickListener
import app.conversation.message.MessageAdapter
import app.conversation.message.MessageCallbacks
import app.conversation.message.MessageCopyClickListener
import app.conversation.message.MessageCopyTextClickListener
import app.conversation.message.MessageDeleteClickListener
import app.conversation.message.MessageOrMenuClickListener
import app.conversation.message.MessageResendClickListener
import app.conversation.message.ThreadRepliesViewHolder
import app.messageinfo.MessageInfoViewData
import app.richtext2.RichTextEditor
import app.ui.binding.ItemHeaderThreadBinding
import app.ui.hide
import app.ui.show
import app.workspace.UserIdStore
import app.workspace.WorkspaceTimezone
import attachments.SecondaryMessageListAdapter
import app.audio3.AudioPlayer
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.core.platform.message_info.MessageInfoView
import com.alrilia.feature.conversation.MessageDetailsFragment
import fonts.TextViewFonts
import androidx.core.content.ContextCompat
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.viewbinding.ViewBindings

/**
 * None of the constructor values is read during bind; they only reach each holder when
 * onCreateViewHolder builds it.
 */
class ThreadHeaderAdapter(
    val avatarCallback: AudioPlayer,
    val messageCallbacks: RichTextEditor,
    threadCallback: MessageDetailsFragment.ThreadHeaderCallbacks,
    val userCallback: UserIdStore
) : LoadStateAdapter<ThreadRepliesViewHolder>() {

    /**
     * Stores the thread callbacks under the MessageCallbacks type. The assignment compiles only
     * because ThreadHeaderCallbacks is a MessageCallbacks, and this is the value each holder
     * receives as callback.
     */
    val threadCallback: MessageCallbacks = threadCallback
    /**
     * Header content; while it is null the bind does nothing and the row keeps whatever it showed
     * before. Assigning it triggers no rebind by itself.
     */
    var item: ThreadHeaderItem? = null

    override fun onBindViewHolder(holder: ThreadRepliesViewHolder, loadState: LoadState) {
        item?.let { item ->
            holder.data = item
            // showJoin and showRepliesCount both lead to showReplyCount. Only when both are false
            // is the start-a-thread label shown and the reply count hidden here.
            if (item.showJoin) {
                holder.showReplyCount()
            } else if (item.showRepliesCount) {
                holder.showReplyCount()
            } else {
                holder.binding.tvStartAThread.show()
                holder.binding.tvReplyCount.hide()
            }
            val rootMessageItem = item.rootMessageItem
            // Kept in a local because the empty check, the formatter and the bot test below all
            // read it.
            val messageText = rootMessageItem.messageText
            // The title is the author name, or the unknown_user string when that name is null or
            // blank, followed by a space and the emoji status code; a blank name with code X
            // yields the unknown text, a space and X.
            holder.binding.tvConversationTitle.text = "${
                if (rootMessageItem.authorDisplayName.isNullOrBlank()) {
                    holder.itemView.context.getString(R.string.unknown_user)
                } else {
                    rootMessageItem.authorDisplayName
                }
            } ${rootMessageItem.authorEmojiStatusCode}"
            // The day is formatted with the holder's workspace timezone, the same one handed to
            // the secondary adapter below.
            holder.binding.tvTimestamp.text =
                DateTimeUtils.formatRelativeDay(
                    rootMessageItem.timestamp,
                    holder.itemView.context,
                    holder.workspaceTimezone,
                )
            val isAppBot = rootMessageItem.isAddonBot
            val isDeleted = rootMessageItem.deleted
            val message = holder.binding.tvConversationTitle
            val avatarStatusView = holder.binding.ivAvatar
            val rvSecondaryAttachments = holder.binding.rvSecondaryAttachments
            val messageDeleted = holder.binding.tvMessageDeleted
            val tvMessage = holder.binding.tvMessage
            // For a deleted message, the avatar becomes a trash icon and the deleted label shows in
            // place of the title, which is hidden. Timestamp, attachments and body are hidden.
            if (isDeleted) {
                avatarStatusView.setAvatar(AvatarArgument.Icon(R.drawable.ic_delete_with_background))
                messageDeleted.visibility = View.VISIBLE
                message.visibility = View.GONE
                holder.binding.tvTimestamp.visibility = View.GONE
                rvSecondaryAttachments.visibility = View.GONE
                // Font, colour and text are still applied to the title view in the deleted case.
                TextViewFonts.setFont(message, R.font.roboto_regular)
                message.setTextColorRes(R.color.textColorTertiary)
                message.text = holder.itemView.context.getString(R.string.deleted_message)
                tvMessage.hide()
            } else {
                // isEmpty here is a property of the message text type, read without parentheses;
                // empty text hides the body view, and it is shown again whenever text is present.
                if (messageText.isEmpty) {
                    tvMessage.hide()
                } else {
                    tvMessage.show()
                    // Webhook messages, and app-bot messages whose blocks are null or empty, count
                    // as bot text. The same flag is passed to the formatter as both isChatBot and
                    // isAiBot.
                    val isAiBot =
                        rootMessageItem.messageType.isIncomingWebhook() || (isAppBot && (rootMessageItem.messageText.blocks.isNullOrEmpty()))
                    val spanned = holder.textFormatter.toSpanned(
                        text = messageText,
                        isChatBot = isAiBot,
                        isAiBot = isAiBot,
                        linkClickListener = InteractiveItemHandler(
                            holder = holder,
                        ),
                    )
                    tvMessage.text = spanned
                    // ClickableMovementMethod lets spans in the text receive taps, which the
                    // InteractiveItemHandler tied to this holder handles. The TextView itself is
                    // marked neither clickable nor long-clickable.
                    tvMessage.movementMethod = ClickableMovementMethod()
                    tvMessage.isLongClickable = false
                    tvMessage.isClickable = false
                }
                // The deleted label is hidden and the title and author avatar restored on every
                // non-deleted bind, since a recycled holder may have shown a deleted message.
                messageDeleted.visibility = View.GONE
                message.visibility = View.VISIBLE
                val imageUrl = rootMessageItem.authorAvatar
                // The author avatar is loaded from authorAvatar on every non-deleted bind,
                // replacing the trash icon a recycled holder may still carry.
                avatarStatusView.setAvatar(AvatarArgument.ImageUrl(imageUrl))
            }
            // A new adapter with isParent = true is built on every bind and replaces any adapter
            // left from the holder's previous use. It shares the holder's avatar loader, text
            // formatter, callbacks and timezone.
            val secondaryAdapter =
                SecondaryMessageListAdapter(
                    avatarLoader = holder.avatarLoader,
                    textFormatter = holder.textFormatter,
                    isParent = true,
                    callbacks = holder.callbacks,
                    workspaceTimezone = holder.workspaceTimezone
                )
            rvSecondaryAttachments.adapter = secondaryAdapter
            // The root message's uiMessageItems are submitted even when the message is deleted;
            // the list view is hidden in that case.
            secondaryAdapter.submitList(
                rootMessageItem.uiMessageItems,
            )

            // Listeners are recreated on every bind, so each captures the current root message and
            // holder instead of one from an earlier bind.
            val copyClickListener =
                MessageCopyClickListener(rootMessageItem, holder)
            message.setOnClickListener(copyClickListener)
            // The avatar listener is built with the root message, the literal 0 and the holder.
            avatarStatusView.setOnClickListener(
                MessageOrMenuClickListener(rootMessageItem, 0, holder)
            )
            // Each icon gets its own listener instance built from the same root message and
            // holder.
            holder.binding.ivMore.setOnClickListener(
                MessageCopyTextClickListener(rootMessageItem, holder)
            )
            holder.binding.ivShare.setOnClickListener(
                MessageDeleteClickListener(rootMessageItem, holder)
            )
            holder.binding.tvStartAThread.setOnClickListener(
                MessageResendClickListener(rootMessageItem, holder)
            )

            val clickListener =
                MessageActionClickListener(rootMessageItem, holder)
            // The save icon reflects isSaved at bind time, so it changes only when the row is
            // bound again.
            holder.binding.ivToggleSave.apply {
                setOnClickListener(clickListener)
                setImageResource(
                    if (rootMessageItem.isSaved) {
                        R.drawable.ic_saved_item
                    } else {
                        R.drawable.ic_save_item
                    }
                )
            }
            // The long-press listener on the root layout is built from the holder alone, without
            // the message.
            val longClickListener = InputLongClickListener(holder)

            holder.binding.clConversationHeaderRoot.setOnLongClickListener(
                longClickListener
            )
            holder.binding.txtAppBot.apply {
                // The bot label needs both an app-bot author and a message that is not deleted, so
                // a deleted bot message hides it.
                visibility = if (isAppBot && !isDeleted) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Pinned means pinnedBy is neither null nor empty.
            val isPinned = !rootMessageItem.pinnedBy.isNullOrEmpty()
            val isSaved = rootMessageItem.isSaved
            // The info strip gets the reply-to-channel flag and the pinned and saved states, with
            // the whole header item wrapped as its source.
            holder.binding.messageInfoView.bindInfo(
                info = MessageInfoViewData(
                    replySentToChannel = rootMessageItem.replySentToChannel,
                    isPinned = isPinned,
                    isSaved = isSaved,
                    source = ConversationItemSource(item),
                )
            )
            // The id is read through holder.data, which was set to this item at the top of the
            // bind, and compared with MessageAdapter.PARENT_ID.
            val isParentHeader = holder.data.conversationItem.id == MessageAdapter.PARENT_ID
            holder.binding.clConversationHeaderRoot.apply {
                // Tint priority is parent header, then pinned, then saved, so a message that is
                // both pinned and saved gets the pinned colour. A null tint clears any tint left
                // from an earlier bind.
                backgroundTintList = if (isParentHeader) {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(holder.itemView.context, R.color.buttonSecondaryColorRipple)
                    )
                } else if (isPinned) {
                    ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.pinnedBackground))
                } else if (isSaved) {
                    ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.savedBackground))
                } else {
                    null
                }

            }
        }
    }

    /**
     * Each required child is looked up in turn, and missingId is set before every lookup. The
     * exception therefore names the first view that is absent.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): ThreadRepliesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_header_thread, parent, false)
        var missingId = R.id.clConversationHeaderRoot
        val clConversationHeaderRoot = ViewBindings.findChildViewById<View>(view, R.id.clConversationHeaderRoot) as ConstraintLayout?
        if (clConversationHeaderRoot != null) {
            missingId = R.id.ivAvatar
            val ivAvatar = ViewBindings.findChildViewById<View>(view, R.id.ivAvatar) as AvatarStatusView?
            if (ivAvatar != null) {
                missingId = R.id.ivMore
                val ivMore = ViewBindings.findChildViewById<View>(view, R.id.ivMore) as ImageView?
                if (ivMore != null) {
                    missingId = R.id.ivShare
                    val ivShare = ViewBindings.findChildViewById<View>(view, R.id.ivShare) as ImageView?
                    if (ivShare != null) {
                        missingId = R.id.ivToggleSave
                        val ivToggleSave = ViewBindings.findChildViewById<View>(view, R.id.ivToggleSave) as ImageView?
                        if (ivToggleSave != null) {
                            missingId = R.id.messageInfoView
                            val messageInfoView = ViewBindings.findChildViewById<View>(view, R.id.messageInfoView) as MessageInfoView?
                            if (messageInfoView != null) {
                                // rvFileList, vBottomLine and vTopLine must exist in the layout,
                                // but they are only checked and are not passed into
                                // ItemHeaderThreadBinding.
                                missingId = R.id.rvFileList
                                if ((ViewBindings.findChildViewById<View>(view, R.id.rvFileList) as RecyclerView?) != null) {
                                    missingId = R.id.rvSecondaryAttachments
                                    val rvSecondaryAttachments =
                                        ViewBindings.findChildViewById<View>(view, R.id.rvSecondaryAttachments) as RecyclerView?
                                    if (rvSecondaryAttachments != null) {
                                        missingId = R.id.tvConversationTitle
                                        val tvConversationTitle =
                                            ViewBindings.findChildViewById<View>(view, R.id.tvConversationTitle) as TextView?
                                        if (tvConversationTitle != null) {
                                            missingId = R.id.tvMessage
                                            val tvMessage = ViewBindings.findChildViewById<View>(view, R.id.tvMessage) as TextView?
                                            if (tvMessage != null) {
                                                missingId = R.id.tvMessageDeleted
                                                val tvMessageDeleted =
                                                    ViewBindings.findChildViewById<View>(view, R.id.tvMessageDeleted) as TextView?
                                                if (tvMessageDeleted != null) {
                                                    missingId = R.id.tvReplyCount
                                                    val tvReplyCount =
                                                        ViewBindings.findChildViewById<View>(view, R.id.tvReplyCount) as TextView?
                                                    if (tvReplyCount != null) {
                                                        missingId = R.id.tvStartAThread
                                                        val tvStartAThread =
                                                            ViewBindings.findChildViewById<View>(view, R.id.tvStartAThread) as TextView?
                                                        if (tvStartAThread != null) {
                                                            missingId = R.id.tvTimestamp
                                                            val tvTimestamp =
                                                                ViewBindings.findChildViewById<View>(view, R.id.tvTimestamp) as TextView?
                                                            if (tvTimestamp != null) {
                                                                missingId = R.id.txtAppBot
                                                                val txtAppBot =
                                                                    ViewBindings.findChildViewById<View>(view, R.id.txtAppBot) as TextView?
                                                                if (txtAppBot != null) {
                                                                    missingId = R.id.vBottomLine
                                                                    if ((ViewBindings.findChildViewById<View>(view, R.id.vBottomLine) as View?) != null) {
                                                                        missingId = R.id.vTopLine
                                                                        if ((ViewBindings.findChildViewById<View>(view, R.id.vTopLine) as View?) != null) {
                                                                            // The root view must be a ConstraintLayout, or the
                                                                            // cast throws a ClassCastException. Each holder gets
                                                                            // its own WorkspaceTimezone built from the adapter's
                                                                            // UserIdStore.
                                                                            return ThreadRepliesViewHolder(
                                                                                binding = ItemHeaderThreadBinding(
                                                                                    view as ConstraintLayout,
                                                                                    clConversationHeaderRoot,
                                                                                    ivAvatar,
                                                                                    ivMore,
                                                                                    ivShare,
                                                                                    ivToggleSave,
                                                                                    messageInfoView,
                                                                                    rvSecondaryAttachments,
                                                                                    tvConversationTitle,
                                                                                    tvMessage,
                                                                                    tvMessageDeleted,
                                                                                    tvReplyCount,
                                                                                    tvStartAThread,
                                                                                    tvTimestamp,
                                                                                    txtAppBot
                                                                                ),
                                                                                avatarLoader = avatarCallback,
                                                                                textFormatter = messageCallbacks,
                                                                                callback = threadCallback,
                                                                                workspaceTimezone = WorkspaceTimezone(userCallback),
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
            }
        }
        // Reached only after a failed lookup; getResourceName returns the package:type/entry form
        // used in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Returns true for every loadState, unlike the conversation header, which also requires
     * loadState.endOfPaginationReached and equality with LoadState.NotLoading(true).
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // LoadStateAdapter therefore keeps its item count at one in Loading, Error and NotLoading
        // states alike.
        return true
    }
}
