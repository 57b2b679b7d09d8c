/*
 * Builds and fills the single header row that shows a thread's root message above its replies,
 * using the Paging load-state slot as the place to host it. onCreateViewHolder inflates the header
 * layout, checks each required child view, and wraps them in a ThreadReplyBinding inside a
 * ThreadReplyViewHolder. onBindViewHolder then reads the threadData property to set the rendered
 * text, reply-count controls, author name and status emoji, timestamp, deleted state, attachments,
 * reactions, click handlers, info strip and background tint. The caller must assign threadData
 * before a bind for anything to show, because a bind with null threadData returns without touching
 * the views.
 */
package app.conversation.header

import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.setTextColorRes
import app.auth.show
import app.binding.ThreadReplyBinding
import app.calls.scope.DateTimeUtils
import app.callback.CustomEmojiUi
import app.channel.members2.MessageCallbacks
import app.channel.members2.MessageHighlight
import app.channel.members2.ThreadReplyViewHolder
import app.listener.MessageListAdapter
import app.messageinfo.MessageInfoArgs
import app.messages2.ThreadHeaderItem
import app.text.MessageTextFormatter
import app.workspace.ActiveWorkspaceStore
import com.google.android.flexbox.FlexboxLayoutManager
import com.alrilia.R
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.core.platform.message_info.MessageInfoView
import com.alrilia.feature.conversation.EmojiImageTextView
import com.alrilia.feature.conversation.MessageDetailsFragment
import com.alrilia.feature.conversation.data.SourceType
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import androidx.core.content.ContextCompat
import message.ui.BlockUI
import message.ui.ItemUI
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import org.threeten.bp.Instant
import org.threeten.bp.Year
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * The constructor's dependencies are handed unchanged to every ThreadReplyViewHolder it creates.
 * Only ThreadReplyViewHolder instances are ever produced, which onBindViewHolder relies on when it
 * casts.
 */
class ThreadHeaderLoadStateAdapter(
    private val actions: AudioPlayer,
    private val textFormatter: MessageTextFormatter,
    callback: MessageDetailsFragment.ThreadCallbacks,
    private val workspaceTimezone: ActiveWorkspaceStore,
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * Stores the thread callbacks under the MessageCallbacks type, so ThreadCallbacks must be a
     * MessageCallbacks for this to compile. Inside the methods, the name callback resolves to this
     * property, not to the constructor parameter.
     */
    private val callback: MessageCallbacks = callback

    /**
     * Read only when a holder is created in onCreateViewHolder, so changing it later affects only holders created
     * after the change.
     */
    var compactMode = true
    /**
     * Always returning true means LoadStateAdapter reports one item for every load state,
     * including NotLoading. The header therefore stays visible whether or not the paged replies
     * are loading or have failed.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return true
    }

    /**
     * The loadState argument is ignored: every state gets the same header holder. Each required
     * view is looked up in a fixed order, and construction stops at the first one that is absent.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_header_thread, parent, false)
        // Every child of the header layout is required; the first one that is missing gets reported
        var missingId = R.id.clConversationHeaderRoot
        // Each lookup updates missingId first and only then searches, so on failure missingId
        // names exactly the view that was not found. If the root view is missing, for example, the
        // error names clConversationHeaderRoot.
        val clConversationHeaderRoot = ViewBindings.findChildViewById<View>(view, R.id.clConversationHeaderRoot) as ConstraintLayout?
        if (clConversationHeaderRoot != null) {
            missingId = R.id.guidelineEnd
            // guidelineEnd, rvFileList, vBottomLine and vTopLine are only checked for presence.
            // None of them is passed into the binding.
            if ((ViewBindings.findChildViewById<View>(view, R.id.guidelineEnd) as Guideline?) != null) {
                missingId = R.id.ivAvatar
                val ivAvatar = ViewBindings.findChildViewById<View>(view, R.id.ivAvatar) as AvatarStatusView?
                if (ivAvatar != null) {
                    missingId = R.id.ivEmojiStatus
                    val ivEmojiStatus = ViewBindings.findChildViewById<View>(view, R.id.ivEmojiStatus) as ImageView?
                    if (ivEmojiStatus != null) {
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
                                        missingId = R.id.placeholderForRenderText
                                        val placeholderForRenderText =
                                            ViewBindings.findChildViewById<View>(view, R.id.placeholderForRenderText) as EmojiImageTextView?
                                        if (placeholderForRenderText != null) {
                                            missingId = R.id.rvEmojiList
                                            val rvEmojiList =
                                                ViewBindings.findChildViewById<View>(view, R.id.rvEmojiList) as RecyclerViewOnTouchPropagated?
                                            if (rvEmojiList != null) {
                                                missingId = R.id.rvFileList
                                                if ((ViewBindings.findChildViewById<View>(view, R.id.rvFileList) as RecyclerView?) != null) {
                                                    missingId = R.id.rvSecondaryAttachments
                                                    val rvSecondaryAttachments =
                                                        ViewBindings.findChildViewById<View>(view, R.id.rvSecondaryAttachments) as RecyclerViewOnTouchPropagated?
                                                    if (rvSecondaryAttachments != null) {
                                                        missingId = R.id.tvConversationTitle
                                                        val tvConversationTitle =
                                                            ViewBindings.findChildViewById<View>(view, R.id.tvConversationTitle) as TextView?
                                                        if (tvConversationTitle != null) {
                                                            missingId = R.id.tvEmojiStatus
                                                            val tvEmojiStatus =
                                                                ViewBindings.findChildViewById<View>(view, R.id.tvEmojiStatus) as TextView?
                                                            if (tvEmojiStatus != null) {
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
                                                                                    if (ViewBindings.findChildViewById<View>(view, R.id.vBottomLine) != null) {
                                                                                        missingId = R.id.vTopLine
                                                                                        if (ViewBindings.findChildViewById<View>(view, R.id.vTopLine) != null) {
                                                                                            // The inflated root is cast to ConstraintLayout
                                                                                            // here, so a layout whose root is some other view
                                                                                            // type fails with a ClassCastException rather than
                                                                                            // the missing-view error below.
                                                                                            val binding = ThreadReplyBinding(
                                                                                                view as ConstraintLayout,
                                                                                                clConversationHeaderRoot,
                                                                                                ivAvatar,
                                                                                                ivEmojiStatus,
                                                                                                ivMore,
                                                                                                ivShare,
                                                                                                ivToggleSave,
                                                                                                messageInfoView,
                                                                                                placeholderForRenderText,
                                                                                                rvEmojiList,
                                                                                                rvSecondaryAttachments,
                                                                                                tvConversationTitle,
                                                                                                tvEmojiStatus,
                                                                                                tvMessageDeleted,
                                                                                                tvReplyCount,
                                                                                                tvStartAThread,
                                                                                                tvTimestamp,
                                                                                                txtAppBot,
                                                                                            )
                                                                                            // compactMode is read at this point, which is why a
                                                                                            // later change to it reaches only holders created
                                                                                            // afterwards.
                                                                                            return ThreadReplyViewHolder(
                                                                                                binding,
                                                                                                actions,
                                                                                                textFormatter,
                                                                                                callback,
                                                                                                workspaceTimezone,
                                                                                                compactMode,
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
                    }
                }
            }
        }
        // This point is reached only when some lookup returned null. getResourceName turns the id
        // into its full resource name so the message identifies the absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Plain mutable state with no setter logic: assigning it does not trigger a rebind, so new
     * data appears only on the next onBindViewHolder call. While it is null, binding leaves the
     * holder's views as they were.
     */
    var threadData: ThreadHeaderItem? = null

    /**
     * Every holder reaching here comes from onCreateViewHolder, which only ever returns a ThreadReplyViewHolder, so
     * the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        val replyHolder: ThreadReplyViewHolder = holder as ThreadReplyViewHolder
        // Copies the property into a local so the rest of the bind works on one stable, non-null
        // value even if the property is reassigned meanwhile.
        val threadData = threadData ?: return

        // The holder keeps this item; later reads through replyHolder.data, including inside the
        // long-click handler, see it.
        replyHolder.data = threadData
        val rootMessage = threadData.rootMessageItem
        // Only the BlockUI entries of the root message feed the rendered text. If uiMessageItems
        // is null, blocks is null as well and goes to joinBlocks unchanged.
        val blocks = rootMessage.uiMessageItems?.filterIsInstance<BlockUI>()
        val binding: ThreadReplyBinding = replyHolder.binding
        // The interactive-elements fallback string is resolved from the view's context, so it
        // follows the current locale and configuration.
        val inContextFallback = binding.root.context.getString(
            R.string.interactive_elements_default_text
        )
        binding.placeholderForRenderText.setSpannedMessage(
            replyHolder.textFormatter.joinBlocks(
                inContextFallback,
                blocks
            )
        )
        val tvStartAThread = binding.tvStartAThread
        // Chooses how the reply area looks. If showJoin is set, the reply count is bound.
        // Otherwise, when replies are not to be counted and the conversation is a favorite or has
        // unread items, the count is hidden and the start-a-thread button follows its visibility
        // flag. Every other combination also binds the reply count. On the reply-count paths this
        // method never sets tvStartAThread's visibility itself.
        if (threadData.showJoin) {
            replyHolder.bindReplyCount()
        } else {
            if (!replyHolder.data.showRepliesCount) {
                if (replyHolder.data.conversationItem.isFavorite || replyHolder.data.conversationItem.hasUnread) {
                    tvStartAThread.visibility = if (replyHolder.data.startAThreadButtonVisible) View.VISIBLE else View.GONE
                    val tvReplyCount = binding.tvReplyCount
                    tvReplyCount.setGone()
                } else {
                    replyHolder.bindReplyCount()
                }

            } else {
                replyHolder.bindReplyCount()
            }
        }
        val itemView = replyHolder.itemView
        // A blank author name, whether empty or whitespace only, falls back to the localized
        // unknown-user string. Any other name is used as it is.
        val name = rootMessage.authorDisplayName.let { name ->
            if (name.isBlank()) {
                itemView.context.getString(R.string.unknown_user)
            } else {
                name
            }
        }
        name.also { itemText ->
            val tvConversationTitle: TextView = binding.tvConversationTitle
            tvConversationTitle.text = itemText
            val ivEmojiStatus = binding.ivEmojiStatus
            val tvEmojiStatus = binding.tvEmojiStatus
            val authorStatusEmoji = rootMessage.authorStatusEmoji
            // At most one status view is shown: a unicode Emoji goes in the text view, and a
            // CustomEmojiUi is loaded by its image URL into the image view. A null status hides
            // both.
            when (authorStatusEmoji) {
                null -> {
                    tvEmojiStatus.setGone()
                    ivEmojiStatus.setGone()
                }

                is Emoji -> {
                    ivEmojiStatus.setGone()
                    tvEmojiStatus.show()
                    tvEmojiStatus.text = authorStatusEmoji.unicode
                }

                is CustomEmojiUi -> {
                    tvEmojiStatus.setGone()
                    ivEmojiStatus.show()
                    ivEmojiStatus.loadEmoji(
                        authorStatusEmoji.imageUrl
                    )
                }
            }

            val context = itemView.context
            // The epoch value from the message is placed in the zone obtained from the holder's
            // timezone source. That zone affects only the calendar fields used below, not the
            // instant.
            val instant = Instant.ofEpochMilli(rootMessage.timestamp)
            val systemZone = ZoneId.of(replyHolder.timezone.getWorkspaceId())
            val zonedDateTime = ZonedDateTime.ofInstant(instant, systemZone)
            // Rebuilding millis from epoch seconds drops the sub-second part. A timestamp of
            // 12,345 ms, for example, becomes 12,000 ms, so the value can be up to 999 ms earlier
            // than the raw one.
            val millis = zonedDateTime.toEpochSecond() * 1000L
            val currentMillis = DateTimeUtils.currentEpochMillis()
            // Any gap under 60,000 ms shows the just-now text. A negative gap, meaning a timestamp
            // ahead of the clock, also lands here. For example, a message 30 s old reads just now,
            // and one 90 s old goes on to the day check.
            val timestampText = if (currentMillis - millis < 60000) {
                context.getString(R.string.time_just_now)
            } else {
                // ChronoUnit.DAYS counts whole 24-hour spans between the instants. A message 6
                // days 23 hours old gives 6 and still uses the relative form; one exactly 7 days
                // old gives 7 and switches to the absolute format.
                val daysAgo = instant.until(
                    Instant.now(),
                    ChronoUnit.DAYS
                )
                val withinOneWeek = daysAgo < 7L
                if (withinOneWeek) {
                    // Relative text with minute resolution, so a gap under a minute would read as
                    // 0 minutes. That case is already taken by the just-now branch above.
                    DateUtils.getRelativeTimeSpanString(
                        millis,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS
                    ).toString()
                } else {
                    val currentYear = Year.now(systemZone).value
                    val readerForm = context.getString(R.string.time_format_at)
                    // The year appears only when the message's year in the chosen zone is before
                    // the current year there. The localized connector word is wrapped in single
                    // quotes so DateTimeFormatter prints it literally instead of reading its
                    // letters as pattern symbols.
                    val formatterPattern = if (zonedDateTime.year < currentYear) {
                        "MMM dd, yyyy '$readerForm' HH:mm"
                    } else {
                        "MMM dd '$readerForm' HH:mm"
                    }
                    DateTimeFormatter.ofPattern(formatterPattern).withZone(
                        systemZone
                    ).format(
                        ZonedDateTime.ofInstant(
                            instant,
                            systemZone
                        )
                    )
                }
            }
            val tvTimestamp = binding.tvTimestamp
            tvTimestamp.text = timestampText

            val rvEmojiList = binding.rvEmojiList
            val ivAvatar = binding.ivAvatar
            val deleted = rootMessage.deleted
            val rvSecondaryAttachments = binding.rvSecondaryAttachments
            val tvMessageDeleted = binding.tvMessageDeleted
            // A deleted message shows the delete icon and the deleted label, and hides the title,
            // timestamp, secondary attachments, reactions and status emoji. The title's font,
            // color and text are still changed even though it is hidden. The non-deleted branch
            // only hides the label and loads the author's avatar URL; it does not undo the other
            // changes.
            if (deleted) {
                ivAvatar.setAvatar(AvatarArgument.Icon(R.drawable.ic_delete_with_background))
                tvMessageDeleted.visibility = View.VISIBLE
                tvConversationTitle.visibility = View.GONE
                tvTimestamp.visibility = View.GONE
                rvSecondaryAttachments.visibility = View.GONE
                DateTimeUtils.applyTypefaceResource(tvConversationTitle, R.font.roboto_regular)
                tvConversationTitle.setTextColorRes(R.color.textColorTertiary)
                tvConversationTitle.text = itemView.context.getString(R.string.deleted_message)
                tvEmojiStatus.setGone()
                ivEmojiStatus.setGone()
                rvEmojiList.setGone()
            } else {
                tvMessageDeleted.visibility = View.GONE
                ivAvatar.setAvatar(AvatarArgument.ImageUrl(rootMessage.authorAvatar))
            }

            // A new attachments adapter is built on every bind, configured with the holder's
            // shared helpers and this root message's author, id, type and edited/deleted flags. It
            // receives all uiMessageItems, not only the BlockUI subset used for the text.
            val secondaryAttachmentsAdapter: ListAdapter<ItemUI, RecyclerView.ViewHolder> = MessageListAdapter(
                messageMentionHighlighter = replyHolder.mentionResolver,
                messageTextFormatter = replyHolder.textFormatter,
                actionsEnabled = true,
                callbacks = replyHolder.callbacks,
                workspaceTimezone = replyHolder.timezone,
                showSenderAvatar = replyHolder.showAvatar,
                senderAppId = rootMessage.authorAppId,
                actionsMessageId = rootMessage.id,
                sourceType = if (rootMessage.isEphemeralMessage) {
                    SourceType.EPHEMERAL_MESSAGE
                } else {
                    SourceType.MESSAGE
                },
                messageType = rootMessage.messageType,
                edited = rootMessage.edited,
                deleted = rootMessage.deleted,
            )
            rvSecondaryAttachments.adapter = secondaryAttachmentsAdapter
            secondaryAttachmentsAdapter.submitList(rootMessage.uiMessageItems)
            // The click listeners are replaced on every bind and capture the current rootMessage.
            // A recycled holder therefore acts on the message it was last bound to, never an older
            // one.
            tvConversationTitle.setOnClickListener {
                replyHolder.callbacks.onParticipantProfileOpenRequest(rootMessage)
            }
            binding.ivAvatar.setOnClickListener { replyHolder.avatarClickListener.clickAvatar(rootMessage) }
            binding.ivMore.setOnClickListener {
                replyHolder.showPopupMenu(rootMessage)
            }
            binding.ivShare.setOnClickListener {
                replyHolder.callbacks.onShareMessage(rootMessage)
            }
            tvStartAThread.setOnClickListener {
                replyHolder.startConversation(rootMessage)
            }
            val ivToggleSave = binding.ivToggleSave
            ivToggleSave.setOnClickListener {
                replyHolder.callbacks.onToggleSaveMessage(rootMessage)
            }
            // A fresh FlexboxLayoutManager is created for the reaction list on each bind and then
            // configured before it is attached.
            val flexboxLayoutManager = FlexboxLayoutManager(binding.root.context)
            flexboxLayoutManager.g1(0)
            // Reset the layout option to 0 and relayout only when it changed
            if (flexboxLayoutManager.b0 != 0) {
                flexboxLayoutManager.b0 = 0
                flexboxLayoutManager.B0()
            }
            rvEmojiList.layoutManager = flexboxLayoutManager
            // The reaction adapter is the holder's own interactionHelper, reused across binds.
            // Only its list is replaced.
            val rvEmojiListAdapter = replyHolder.interactionHelper
            rvEmojiList.adapter = rvEmojiListAdapter
            // Clearing the item animator makes reaction updates apply without RecyclerView's
            // change animations.
            rvEmojiList.itemAnimator = null
            rvEmojiListAdapter.submitList(rootMessage.reactions)

            // The save icon mirrors isSaved at bind time. Toggling through the callback shows up
            // here only after the item is bound again.
            ivToggleSave.setImageResource(
                if (rootMessage.isSaved()) {
                    R.drawable.ic_saved_item
                } else {
                    R.drawable.ic_save_item
                }
            )
            // Unlike the ivMore click, this handler reads the root message from replyHolder.data
            // when the long press happens. Returning true consumes the event so no regular click
            // follows.
            binding.clConversationHeaderRoot.setOnLongClickListener {
                replyHolder.showPopupMenu(replyHolder.data.rootMessageItem)
                true
            }

            val txtAppBot = binding.txtAppBot
            // The bot label shows only for an add-on bot whose message is not deleted. A deleted
            // bot message hides it.
            txtAppBot.visibility = if (rootMessage.isAddonBot && !rootMessage.deleted) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Counts as pinned only when pinnedBy is neither null nor empty.
            val hasPinnedInfo = rootMessage.pinnedBy.isNullOrEmpty().not()
            val hasSavedInfo = rootMessage.isSaved()
            val info = MessageInfoArgs(
                hasThreadInfo = rootMessage.replySentToChannel,
                hasPostedInfo = hasPinnedInfo,
                hasSavedInfo = hasSavedInfo,
                threadHeader = threadData,
            )
            binding.messageInfoView.bindInfo(info)

            // Background tint priority: the highlighted message first, then pinned, then saved. A
            // message that is both pinned and saved gets the pinned color. Setting the tint to
            // null in the last case clears any color left from a previous bind of this holder.
            val root = binding.clConversationHeaderRoot
            if (replyHolder.data.conversationItem.itemId == MessageHighlight.highlightedMessageId) {
                root.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.buttonSecondaryColorRipple
                    )
                )
            } else if (hasPinnedInfo) {
                root.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.pinnedBackground
                    )
                )
            } else if (hasSavedInfo) {
                root.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.savedBackground
                    )
                )
            } else {
                root.backgroundTintList = null
            }
        }
    }
}
