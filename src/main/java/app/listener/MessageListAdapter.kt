/*
 * Turns a list of ItemUI values into RecyclerView rows, using a different view holder for each
 * ItemUI subtype. getItemViewType maps each subtype to a numeric code, and onCreateViewHolder
 * builds the holder for that code from the constructor's shared dependencies and flags.
 * onBindViewHolder then casts the holder back to its expected class and fills it from the item.
 * The two numeric tables must stay in step, because binding casts without checking and a mismatch
 * throws a ClassCastException. Attachment and call items are laid out inline here, while the other
 * kinds hand their data to the holder or to its nested adapter through submitList.
 */
package app.listener

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.auth.dpToPx
import app.auth.loadTransformed
import app.auth.setGone
import app.auth.setTextOrHide
import app.auth.show
import app.auth.systemDpToPx
import app.binding.AttachmentBinding
import app.binding.BlockActionsItemBinding
import app.binding.CallItemBinding
import app.binding.DualViewBinding
import app.binding.LayoutWrapperBinding
import app.ui.binding.LinkPreviewFilesBinding
import app.binding.RichTextItemBinding
import app.blocks.adapters.TextMessageHolder
import app.blocks.adapters.ThreadRepliesHolder
import app.calls.adapters.CallViewHolder
import app.calls.model.CallParticipantInfo
import app.calls.model.CallStatusUI
import app.calls.model.toCallStatusUI
import app.calls.model.ParticipantStatus
import app.conversation.blocks.BlockMessageAdapter
import app.conversation.messages.MessageItemViewHolder
import app.conversation.messages.NestedListViewHolder
import app.conversation.messages.ReactionsViewHolder
import app.conversation.messages.SharedMessageViewHolder
import timber.log.Timber
import app.messages.listeners.CallHandler
import app.strings.firstWord
import app.text.MessageTextFormatter
import app.text.links.ClickableMovementMethod
import app.time.formatDateOrEmpty
import app.time.formatShortTime
import app.workspace.ActiveWorkspaceStore
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.alrilia.R
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated
import com.alrilia.feature.conversation.EmojiImageTextView
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.SourceType
import message.ui.BlockActionsUI
import message.ui.CallInfoItemUI
import message.ui.ItemUI
import message.ui.LinkPreviewUI
import message.ui.MessageAttachmentUI
import message.ui.MessageFilesUI
import message.ui.MessageRemindersUI
import message.ui.RichTextUI

/**
 * The constructor values are never read while binding; they are copied into each holder as it is
 * created, so every row from one adapter shares them. Several arrive under different parameter
 * names. compact becomes showAllFiles. highlighted becomes isDeleted or
 * showEditedTextAfterMessage. showReactions becomes isEdited or isInThread. editable becomes
 * isPinned or isInThread. channelId becomes subtitle or threadId.
 */
class MessageListAdapter(
    private val audioPlayer: AudioPlayer,
    private val textFormatter: MessageTextFormatter,
    private val compact: Boolean,
    private val listener: CallHandler,
    private val workspaceTimezone: ActiveWorkspaceStore,
    private val editable: Boolean,
    private val messageId: String,
    private val channelId: String?,
    private val sourceType: SourceType,
    private val messageType: MessageType,
    private val highlighted: Boolean,
    private val showReactions: Boolean
) : ListAdapter<ItemUI, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * A single stateless instance is passed to ListAdapter, which uses it to compute the row
     * changes between submitted lists.
     */
    object DiffCallback : DiffUtil.ItemCallback<ItemUI>() {
        override fun areItemsTheSame(
            oldItem: ItemUI,
            newItem: ItemUI
        ): Boolean {
            // Every branch reduces to plain equality when both items have the same subtype, and to
            // false when the subtypes differ. A changed item therefore counts as a removal plus an
            // insertion, not as an in-place update. The when has no else branch, so it compiles
            // only while these seven checks cover every ItemUI subtype.
            return when (oldItem) {
                is LinkPreviewUI -> newItem is LinkPreviewUI && oldItem == newItem
                is MessageAttachmentUI -> newItem is MessageAttachmentUI && oldItem == newItem
                is MessageFilesUI -> newItem is MessageFilesUI && oldItem == newItem
                is MessageRemindersUI -> newItem is MessageRemindersUI && oldItem == newItem
                is CallInfoItemUI -> newItem is CallInfoItemUI && oldItem == newItem
                is RichTextUI -> newItem is RichTextUI && oldItem == newItem
                is BlockActionsUI -> newItem is BlockActionsUI && oldItem == newItem
            }
        }

        override fun areContentsTheSame(
            oldItem: ItemUI,
            newItem: ItemUI
        ): Boolean {
            // Because areItemsTheSame already demands equality, this only runs for items that are
            // equal, so it returns true whenever it is reached.
            return oldItem == newItem
        }
    }

    /**
     * The codes used are 1, 3, 4, 5, 8, 9 and 10; 2, 6 and 7 are unused. Each code must match a
     * branch in onCreateViewHolder, or creation falls through to its error branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is LinkPreviewUI -> 3
            is MessageRemindersUI -> 4
            is MessageAttachmentUI -> 1
            is MessageFilesUI -> 5
            is CallInfoItemUI -> 8
            is RichTextUI -> 9
            is BlockActionsUI -> 10
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each branch casts the holder to the class that onCreateViewHolder builds for the same
        // code. The cast only holds because getItemViewType and onCreateViewHolder agree.
        when (val item = getItem(position)) {
            is LinkPreviewUI -> {
                (holder as MessageItemViewHolder).bind(item)
            }

            is MessageRemindersUI -> {
                (holder as ReactionsViewHolder).adapter.submitList(item.list)
            }

            is MessageAttachmentUI -> {
                // These shadow the outer holder and item names, so the rest of the branch reads
                // the typed holder and the smart-cast item.
                val holder = (holder as SharedMessageViewHolder)
                val item: MessageAttachmentUI = item
                // Stores the whole item on the holder before any views are filled.
                holder.uiState = item
                item.color.let { color ->
                    try {
                        // Any exception from resolveColor is logged and swallowed. The vertical
                        // line then keeps whatever colour filter it had from an earlier bind, and
                        // the rest of the item still binds.
                        val color = holder.resolveColor(color)
                        holder.binding.verticalLine.setColorFilter(color)
                    } catch (e: Exception) {
                        Timber.w("Failed to set line color.")
                        Timber.e(e)
                    }
                }
                // The title is set first, so the Linkify calls below scan the text already placed
                // in the view.
                holder.binding.title.setTextOrHide(
                    item.title
                )
                // The title's line limit is taken from the holder's maxVisibleFiles value.
                holder.binding.title.maxLines = holder.maxVisibleFiles
                item.title.let { title ->
                    if (title.isNullOrEmpty()) {
                        // With an empty title, Linkify still runs on whatever text the view now
                        // holds, looking only for web URLs and email addresses.
                        Linkify.addLinks(holder.binding.title, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                    } else {
                        val titleLink = item.titleLink
                        // A non-empty titleLink that passes URLUtil.isValidUrl turns the whole
                        // title into one link. For a title "Report" the URLSpan covers indices 0
                        // to 6. Exclusive-exclusive bounds keep any text inserted at either edge
                        // out of the span.
                        if (!titleLink.isNullOrEmpty() && URLUtil.isValidUrl(titleLink)) {
                            val titleUrlSpan =
                                SpannableString(title).apply {
                                    setSpan(
                                        URLSpan(titleLink),
                                        0,
                                        title.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }

                            holder.binding.title.text = titleUrlSpan
                        } else {
                            // If titleLink is missing or fails validation, the title falls back to
                            // automatic link detection on its own text.
                            Linkify.addLinks(holder.binding.title, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                        }
                    }
                }
                holder.binding.authorName.setTextOrHide(
                    item.authorName
                )
                // A null pretext becomes an empty string before formatting. It is built as a user
                // message without jumbo emoji, and setTextOrHide then decides whether the view
                // shows.
                val pretext = holder.textFormatter
                    .buildSpannable(item.pretext ?: "", formatAsUserMessage = true, isJumboEmoji = false)
                // Marks the interactive parts of the pretext, and sends any URL the user taps to
                // the listener's onMessageUrlClicked.
                holder.textFormatter.styleInteractiveItems(pretext) { url ->
                    holder.listener.onMessageUrlClicked(url)
                }
                holder.binding.pretext.setTextOrHide(pretext)
                holder.binding.pretext.movementMethod = ClickableMovementMethod()
                // Interactive items are styled on the text before it is handed to the view, so the
                // view receives the styled spans. Blank text skips both steps.
                item.text.let { text ->
                    if (text.isNotBlank()) {
                        holder.textFormatter.styleInteractiveItems(text) { url ->
                            holder.listener.onMessageUrlClicked(url)
                        }
                        holder.binding.textValue.setSpannedMessage(SpannedString.valueOf(text))
                    }
                    // A blank text hides the view without clearing it, so a recycled row keeps its
                    // previous text out of sight.
                    if (text.isBlank()) {
                        holder.binding.textValue.setGone()
                    } else {
                        holder.binding.textValue.show()
                    }
                }
                holder.binding.textValue.movementMethod = ClickableMovementMethod()
                // Fields feed the holder's nested adapter only when there is at least one. A null
                // or empty list hides the container and leaves that adapter's last list in place.
                val fields = item.fields
                if (fields.isNullOrEmpty()) {
                    holder.binding.fields.setGone()
                } else {
                    holder.adapter.submitList(fields)
                    holder.binding.fields.show()
                }
                // Builds the footer from the footer text and the timestamp, where a null timestamp
                // counts as 0. Footer "Bot" with a non-zero ts gives "Bot | " followed by the
                // formatted date. A blank footer with a non-zero ts gives only the date. With ts 0
                // only the footer is used, and with neither the empty string makes setTextOrHide
                // handle the view.
                StringBuilder().apply {
                    val footer = item.footer
                    val ts = item.ts ?: 0L
                    if (ts != 0L) {
                        if (footer.isNullOrBlank()) {
                            append(ts.formatDateOrEmpty(holder.workspaceTimezone))
                        } else {
                            append(footer)
                            append(" | ")
                            append(ts.formatDateOrEmpty(holder.workspaceTimezone))
                        }
                    } else if (!footer.isNullOrBlank()) {
                        append(footer)
                    }
                }.toString().let { text ->
                    holder.binding.footer.setTextOrHide(text)
                }
                // icon is reused for the footer icon below, so each image's visibility and load
                // depend only on its own URL.
                var icon = item.authorIcon
                // Only a URL that passes URLUtil.isValidUrl shows the author image. Anything else
                // hides it, and no load is started.
                val isAuthorIconValid = URLUtil.isValidUrl(icon)
                holder.binding.authorImage.visibility =
                    if (isAuthorIconValid) View.VISIBLE else View.GONE
                if (isAuthorIconValid) {
                    // Loads the author image with the holder's corner radius and the user avatar
                    // drawable as placeholder.
                    holder.binding.authorImage.loadTransformed(
                        icon.orEmpty(),
                        holder.cornerRadius,
                        R.drawable.ic_user_avatar_24
                    )
                }

                icon = item.footerIcon
                // The footer image follows the same rule as the author image, with the same corner
                // radius and placeholder.
                val isFooterIconValid = URLUtil.isValidUrl(icon)
                holder.binding.footerImage.visibility =
                    if (isFooterIconValid) View.VISIBLE else View.GONE
                if (isFooterIconValid) {
                    holder.binding.footerImage.loadTransformed(
                        icon.orEmpty(),
                        holder.cornerRadius,
                        R.drawable.ic_user_avatar_24
                    )
                }

                val image = item.imageUrl

                // Without a main image, the bottom image is hidden and the thumbnail is shown only
                // when thumbnailUrl is non-null. The thumbnail loads without a placeholder.
                if (image.isNullOrEmpty()) {
                    holder.binding.bottomImage.setGone()
                    val thumbnail = holder.binding.thumbnail
                    thumbnail.show()
                    val url = item.thumbnailUrl
                    if (url != null) {
                        thumbnail.loadTransformed(url, placeholderId = null)
                    } else {
                        thumbnail.setGone()
                    }
                } else {
                    // With a main image, the thumbnail is hidden and the bottom image takes over.
                    holder.binding.bottomImage.show()
                    holder.binding.thumbnail.setGone()
                    // Sizes derive from the parent width measured when the holder was created. If
                    // that width is 1000 px and 20 dp converts to 40 px, the width is 960 and the
                    // height is 600 − 40 = 560.
                    val margin = holder.itemView.dpToPx(20)
                    val width = holder.parentWidth - margin
                    // Keep proportion: the image height is 60% of the parent width
                    val maxHeight =
                        ((holder.parentWidth * 0.6f) - (holder.itemView.dpToPx(20))).toInt()
                    holder.binding.bottomImage.apply {
                        layoutParams.width = width
                        layoutParams.height = maxHeight
                    }
                    // Glide is asked for exactly the laid-out size and centre-crops into it, so
                    // the image fills the fixed box at whatever aspect ratio it has.
                    val dimens = Pair(width, maxHeight)
                    Glide
                        .with(holder.binding.bottomImage)
                        .load(image)
                        .placeholder(R.drawable.image_loading_placeholder_squared)
                        .transform(CenterCrop())
                        .override(dimens.first, dimens.second)
                        .into(holder.binding.bottomImage)
                }

                // Nested block items
                val adapter =
                    BlockMessageAdapter(
                        textFormatter = holder.textFormatter,
                        listener = holder.listener,
                        showAvatar = holder.isPinned,
                        messageId = holder.messageId,
                        contextId = holder.subtitle,
                        sourceType = holder.sourceType,
                        messageType = holder.messageType,
                        isMine = holder.isDeleted,
                        isEdited = holder.isEdited,
                    )

                // A new BlockMessageAdapter and layout manager are attached on every bind,
                // replacing those from any earlier bind of this holder. The adapter's flags come
                // from the holder: showAvatar from isPinned, contextId from subtitle, and isMine
                // from isDeleted.
                val linearLayoutManager = LinearLayoutManager(holder.binding.root.context)
                holder.binding.attachmentItems.apply {
                    layoutManager = linearLayoutManager
                    this.adapter = adapter
                }
                // The nested block items go to the freshly attached adapter, so they always render
                // with this bind's holder settings.
                adapter.submitList(item.uiBlockItems)
            }

            is MessageFilesUI -> {
                (holder as NestedListViewHolder).adapter.submitList(item.files)
            }

            is CallInfoItemUI -> {
                // The status is converted to a CallStatusUI once. That value picks the icon, the
                // title, the participant filter and the description branch.
                val vh = (holder as CallViewHolder)
                val call = item
                val status = call.status
                val callStatus = status.toCallStatusUI()
                val allParticipants = call.participants
                // While the call is STARTED, only JOINED participants are counted and shown. For
                // example, five participants with three JOINED give three avatars and a count of
                // 3. In every other status, all participants are kept.
                val participants: List<CallParticipantInfo> =
                if(callStatus == CallStatusUI.STARTED){
                    allParticipants.filter {
                        it.status == ParticipantStatus.JOINED
                    }
                } else {
                    allParticipants
                }

                val numberParticipants = participants.size
                // The avatar adapter gets the filtered list, so its contents match the count and
                // the details text below.
                vh.adapter.submitList(participants)
                val binding = vh.binding
                binding.ivCallIcon.setImageResource(callStatus.icon)
                binding.tvCallTitle.setText(callStatus.title)
                val startedAt = call.startedAt
                val timezone = vh.timezone
                val startedAtDisplay = startedAt.formatShortTime(timezone)
                // Checks the unfiltered list for an entry whose userId equals the call's
                // activeUserId and whose status is JOINED. This result picks the button's colour,
                // label and action.
                val isJoined = allParticipants.any {
                    val activeUserId = it.userId
                    val status = call.activeUserId
                    (activeUserId == status) && (it.status == ParticipantStatus.JOINED)
                }
                // The description comes from the when expression. STARTED and ENDED build it here,
                // and CANCELLED and MISSED take it from the holder's bindCallItem result.
                val description = when (callStatus) {
                    CallStatusUI.STARTED -> {
                        val startedDescription = vh.itemView.context.getString(
                            R.string.call_started_at,
                            startedAtDisplay
                        )
                        val context = vh.itemView.context
                        // A joined user sees the attention colour and the leave label; anyone else
                        // sees the primary colour and the join label.
                        val buttonColor =
                            if (isJoined) R.color.textColorAttention else R.color.buttonColorPrimary
                        binding.btnCall.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, buttonColor))
                        val buttonText = if (isJoined) R.string.leave_call else R.string.join_call
                        binding.btnCall.text = vh.itemView.context.getString(buttonText)
                        binding.btnCall.visibility = View.VISIBLE
                        // The listener captures isJoined from this bind. A tap calls onLeaveCall
                        // or onJoinCall according to the state at bind time, until the row is
                        // bound again.
                        binding.btnCall.setOnClickListener {
                            if (isJoined) {
                                vh.listener.onLeaveCall(call)
                            } else {
                                vh.listener.onJoinCall(call)
                            }
                        }
                        // With at least one joined participant, the pluralised count goes in the
                        // second text view and the first is hidden. With none, both are hidden.
                        if (numberParticipants > 0) {
                            binding.tvParticipantsJoinedSecond.text =
                                vh.itemView.context.resources.getQuantityString(
                                    R.plurals.people_joined,
                                    numberParticipants,
                                    numberParticipants
                                )
                            binding.tvParticipantsJoinedFirst.setGone()
                            binding.tvParticipantsJoinedSecond.show()
                        } else {
                            binding.tvParticipantsJoinedFirst.setGone()
                            binding.tvParticipantsJoinedSecond.setGone()
                        }
                        startedDescription
                    }

                    CallStatusUI.ENDED -> {
                        // An ended call always hides the button. Without an endedAt value, the
                        // description is empty and the participant text views are not touched.
                        val definedEndedAt = call.endedAt

                        binding.btnCall.visibility = View.GONE
                        if (definedEndedAt != null) {
                            val endedAtDisplay = definedEndedAt.formatShortTime(timezone)
                            // The duration is split into whole seconds, minutes and hours. For
                            // example, 5,430,000 ms gives d = 5430, s = 30, m = 30 and h = 1.
                            val durationMs = definedEndedAt - startedAt
                            val d = durationMs / 1000
                            val s = d % 60
                            val m = (d / 60) % 60
                            val h = d / 3600
                            var minutes = m.toInt()
                            var hours = h.toInt()
                            val seconds = s.toInt()
                            // Rounding only applies when the higher unit is already non-zero. 95 s
                            // gives minutes 1 and seconds 35, which rounds to "2 minutes". The
                            // 5430 s case keeps minutes at 30, because seconds are not over 30, so
                            // it shows "1 hour". 1 h 59 min 40 s becomes 60 minutes and then 2
                            // hours.
                            val builtDuration = vh.itemView.resources.run {
                                // Round up to the next unit when the remainder is over half of it
                                if (minutes > 0 && seconds > 30) {
                                    minutes += 1
                                }
                                if (hours > 0 && minutes > 30) {
                                    hours += 1
                                }
                                when {
                                    // Only the largest non-zero unit is shown. A duration under a
                                    // minute, including 0, uses the seconds plural with the raw
                                    // seconds value.
                                    hours > 0 -> getQuantityString(R.plurals.unit_hour, hours, hours)
                                    minutes > 0 -> getQuantityString(
                                        R.plurals.unit_minute,
                                        minutes,
                                        minutes
                                    )

                                    else -> getQuantityString(R.plurals.unit_second, seconds, seconds)
                                }
                            }
                            // The description combines the formatted end time with the rounded
                            // duration.
                            val definedDescription = vh.itemView.resources.getString(
                                R.string.call_ended_at,
                                endedAtDisplay,
                                builtDuration
                            )
                            // For an ended call, the count of all participants goes in the first
                            // text view and the second is hidden. This is the reverse of the
                            // STARTED layout.
                            binding.tvParticipantsJoinedFirst.text =
                                vh.itemView.context.resources.getQuantityString(
                                    R.plurals.people_joined,
                                    numberParticipants,
                                    numberParticipants
                                )
                            binding.tvParticipantsJoinedFirst.show()
                            binding.tvParticipantsJoinedSecond.setGone()
                            definedDescription
                        } else {
                            ""
                        }
                    }

                    // Both statuses delegate to the holder, which receives the start time already
                    // formatted in the workspace timezone.
                    CallStatusUI.CANCELLED -> {
                        vh.bindCallItem(callItem = call, formattedTime = startedAtDisplay)
                    }

                    CallStatusUI.MISSED -> {
                        vh.bindCallItem(callItem = call, formattedTime = startedAtDisplay)
                    }
                }
                binding.tvCallDescription.text = description
                // The details text depends on the shown list. An empty list shows the
                // no-one-in-call string. A single participant shows "you" when it is the active
                // user, and otherwise the first word of their name, with a null name becoming
                // empty.
                if (participants.isEmpty()) {
                    binding.tvParticipantDetails.text =
                        vh.itemView.context.getString(R.string.no_one_in_call)
                } else if (participants.size == 1) {
                    val participant = participants.first()
                    val definedText = if (participant.userId == call.activeUserId) {
                        vh.itemView.context.getString(R.string.you)
                    } else {
                        participant.name.orEmpty().firstWord()
                    }
                    binding.tvParticipantDetails.text = definedText
                } else {
                    // With more than one participant, the text counts only those beyond what the
                    // avatar adapter shows. Seven participants with a maxVisibleCount of 4 give
                    // "+3". At or below the limit, the text is empty.
                    val maxVisibleCount = vh.adapter.maxVisibleCount
                    if (participants.size > maxVisibleCount) {
                        val definedText = "+${participants.size - maxVisibleCount}"
                        binding.tvParticipantDetails.text = definedText
                    } else {
                        binding.tvParticipantDetails.text = ""
                    }
                }
                // The start margin is 0 when no one is listed and 8 dp otherwise, converted with
                // system density. The layout params are reassigned so the change is applied.
                binding.tvParticipantDetails.apply {
                    layoutParams =
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            marginStart =
                                (if (participants.isEmpty()) 0 else 8).systemDpToPx()
                        }
                }
            }

            is RichTextUI -> {
                (holder as TextMessageHolder).bindText(item)
            }

            is BlockActionsUI -> {
                (holder as ThreadRepliesHolder).adapter.submitList(item.elements)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any code that has no branch below throws an IllegalStateException through error.
        return when (viewType) {
            1 -> {
                // The parent is cast to RecyclerView here. Its measured width at creation time is
                // kept by the holder and used for image sizing on every later bind.
                val binding =
                    AttachmentBinding.inflate(layoutInflater, parent as RecyclerView)
                val width = parent.measuredWidth
                // The flags reach this holder under its own parameter names. highlighted is passed
                // as isDeleted, showReactions as isEdited, and editable as isPinned.
                SharedMessageViewHolder(
                    binding = binding,
                    parentWidth = width,
                    textFormatter = textFormatter,
                    showAllFiles = compact,
                    listener = listener,
                    workspaceTimezone = workspaceTimezone,
                    messageId = messageId,
                    subtitle = channelId,
                    sourceType = sourceType,
                    messageType = messageType,
                    isDeleted = highlighted,
                    isEdited = showReactions,
                    isPinned = editable,
                )
            }

            3 -> {
                // The link preview holder takes the parent's measured width as its maximum width,
                // plus the shared listener, formatter and audio player.
                val bh = LinkPreviewFilesBinding.inflate(layoutInflater, parent as RecyclerView)
                MessageItemViewHolder(
                    binding = bh,
                    maxWidth = parent.measuredWidth,
                    listener = listener,
                    textFormatter = textFormatter,
                    audioPlayer = audioPlayer
                )
            }
            5 -> {
                // The inflated root is itself a RecyclerViewOnTouchPropagated. The same view is
                // given to DualViewBinding both as root and as list, so the cast fails if the
                // layout's root is anything else.
                val view = layoutInflater.inflate(R.layout.view_holder_message_files, parent, false)
                    ?: throw NullPointerException("rootView")
                val recyclerView = view as RecyclerViewOnTouchPropagated
                val binding = DualViewBinding(recyclerView, recyclerView, 1)
                // The dispatcher sends a file action with this adapter's messageId and the
                // position it receives to the listener's onFileAttachmentAction.
                NestedListViewHolder(
                    binding = binding,
                    audioPlayer = audioPlayer,
                    listener = listener,
                    dispatcher = { position ->
                        listener.onFileAttachmentAction(messageId, position)
                    }
                )
            }
            4 -> {
                // Built the same way as the files row, with the reminder layout's root used as
                // both the root and the list inside LayoutWrapperBinding.
                val view = layoutInflater.inflate(R.layout.view_holder_message_reminders, parent, false)
                    ?: throw NullPointerException("rootView")
                val recyclerView = view as RecyclerViewOnTouchPropagated
                val binding = LayoutWrapperBinding(2, recyclerView, recyclerView)
                ReactionsViewHolder(
                    binding = binding,
                    workspaceTimezone = workspaceTimezone
                )
            }
            8 -> {
                // The call binding is assembled by hand. Each required child is looked up by id,
                // and a missing one throws a NullPointerException that names its resource.
                val view = layoutInflater.inflate(R.layout.view_holder_call_item, parent, false)
                fun missingView(id: Int): NullPointerException =
                    NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(id)
                    )
                // Looks up the required child views in layout order, failing on the first missing one
                val btnCall = ViewBindings.findChildViewById(view, R.id.btnCall) as MaterialButton?
                    ?: throw missingView(R.id.btnCall)
                // The container, divider and left container are only checked to exist. They are
                // not kept, because CallItemBinding has no slot for them.
                ViewBindings.findChildViewById(view, R.id.containerParticipants) as ConstraintLayout?
                    ?: throw missingView(R.id.containerParticipants)
                ViewBindings.findChildViewById(view, R.id.divider)
                    ?: throw missingView(R.id.divider)
                val ivCallIcon = ViewBindings.findChildViewById(view, R.id.ivCallIcon) as ImageView?
                    ?: throw missingView(R.id.ivCallIcon)
                ViewBindings.findChildViewById(view, R.id.leftContainer) as LinearLayout?
                    ?: throw missingView(R.id.leftContainer)
                val rvCallParticipantAvatars =
                    ViewBindings.findChildViewById(view, R.id.rvCallParticipantAvatars) as RecyclerView?
                        ?: throw missingView(R.id.rvCallParticipantAvatars)
                val tvCallDescription = ViewBindings.findChildViewById(view, R.id.tvCallDescription) as TextView?
                    ?: throw missingView(R.id.tvCallDescription)
                val tvCallTitle = ViewBindings.findChildViewById(view, R.id.tvCallTitle) as TextView?
                    ?: throw missingView(R.id.tvCallTitle)
                val tvParticipantDetails = ViewBindings.findChildViewById(view, R.id.tvParticipantDetails) as TextView?
                    ?: throw missingView(R.id.tvParticipantDetails)
                val tvParticipantsJoinedFirst =
                    ViewBindings.findChildViewById(view, R.id.tvParticipantsJoinedFirst) as TextView?
                        ?: throw missingView(R.id.tvParticipantsJoinedFirst)
                val tvParticipantsJoinedSecond =
                    ViewBindings.findChildViewById(view, R.id.tvParticipantsJoinedSecond) as TextView?
                        ?: throw missingView(R.id.tvParticipantsJoinedSecond)
                // The root must be a MaterialCardView; the children go in the order the
                // CallItemBinding constructor expects.
                val binding = CallItemBinding(
                    view as MaterialCardView,
                    btnCall,
                    ivCallIcon,
                    rvCallParticipantAvatars,
                    tvCallDescription,
                    tvCallTitle,
                    tvParticipantDetails,
                    tvParticipantsJoinedFirst,
                    tvParticipantsJoinedSecond
                )
                // The call holder gets the listener used for join and leave clicks, and the
                // timezone used for time formatting in the call branch above.
                CallViewHolder(
                    binding = binding,
                    listener = listener,
                    workspaceTimezone = workspaceTimezone
                )
            }
            9 -> {
                val binding =
                    RichTextItemBinding.inflate(layoutInflater, parent)
                // The rich text holder receives highlighted as showEditedTextAfterMessage and
                // showReactions as isInThread. The listener is passed as its callback.
                TextMessageHolder(
                    binding = binding,
                    textFormatter = textFormatter,
                    messageType = messageType,
                    showEditedTextAfterMessage = highlighted,
                    isInThread = showReactions,
                    callback = listener,
                )
            }
            10 -> {
                val binding =
                    BlockActionsItemBinding.inflate(layoutInflater, parent)
                // The block actions holder gets channelId as its threadId and editable as
                // isInThread. The listener handles block action clicks.
                ThreadRepliesHolder(
                    binding = binding,
                    messageId = messageId,
                    threadId = channelId,
                    sourceType = sourceType,
                    isInThread = editable,
                    onBlockActionClick = listener
                )
            }
            else -> error("Attachment not yet implemented")
        }
    }
}
