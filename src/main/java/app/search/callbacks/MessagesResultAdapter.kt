/*
 * Binds paged message search results into rows inflated from item_result_message, and builds new
 * attachment and link preview sub-lists on every bind. Callers configure it through the public
 * callback and state properties, which bind and the holder's click listeners read when they run. A
 * row's look depends on its own item and on the row before it, which decides whether the channel
 * banner shows. Each holder keeps the item it last bound so that its click listeners can report
 * it.
 */
package app.search.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.calls.scope.DateTimeUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.activity.launchers.SortOrder
import app.link_preview.LinkPreviewAdapter
import app.richtext2.RichTextEditor
import app.search.SearchMessageItem
import androidx.paging.PagingDataAdapter
import app.ui.binding.MessageResultBinding
import app.ui.hide
import app.ui.show
import app.workspace.UserIdStore
import attachments.adapter.AttachmentAdapter
import app.audio3.AudioPlayer
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.search.results.messages.UrlOpener
import kotlinx.coroutines.Dispatchers

/**
 * Rows are message search results. Consecutive rows with the same channelId and formatted date
 * share one channel banner, and only row 0 shows the header with the total count and sort order.
 *
 * Lists are compared on the main thread: the results screen submits again on every new total, and a set it replaces
 * is then compared and announced to the list whole or not at all.
 */
class MessagesResultAdapter(
    private val textFormatter: RichTextEditor,
    private val workspaceTimezone: UserIdStore,
    private val audioPlayer: AudioPlayer,
    urlOpener: UrlOpener,
) : PagingDataAdapter<SearchMessageItem, RecyclerView.ViewHolder>(MessagesResultDiffCallback, workerDispatcher = Dispatchers.Main) {
    /**
     * Called with the current sortOrder when the order label or the swap icon is tapped.
     */
    var onSortOrderChange: (SortOrder) -> Unit = {}
    /**
     * Called with the holder's last bound item when most of a row's views are tapped.
     */
    var onItemClick: (SearchMessageItem) -> Unit = {}
    /**
     * Applied to the author's status emoji. Until it is replaced, every emoji is shown as an empty
     * string.
     */
    var mentionFormatter: (String) -> (String) = { "" }
    /**
     * Read only when row 0 is bound. Assigning it does not redraw the header, so that row must be
     * bound again to show the new value.
     */
    var totalElements = 0
    /**
     * Invoked by UrlClickHandler with a clicked URL.
     */
    var onUrlClick: (String) -> Unit = { _ -> }
    /**
     * Read when row 0 is bound and by the sort order click listener, which reports the value
     * current at tap time.
     */
    var sortOrder: SortOrder = SortOrder.MOST_RELEVANT

    /**
     * UrlOpener can be used as a function of a URL. It is the link callback that attachment rows
     * receive.
     */
    private val linkClickListener: (url: String) -> Unit = urlOpener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MessagesResultViewHolder

        // On a PagingDataAdapter, getItem can return null for a page that is not loaded yet. Row 0
        // and such rows have no previous message to group with.
        val previousMessage = if (position - 1 >= 0) getItem(position - 1) else null
        // A null current item returns before anything is bound, so the holder keeps its earlier
        // views and boundItem.
        val message = getItem(position) ?: return

        holder.boundItem = message
        val binding = holder.binding
        val context = binding.root.context

        binding.groupHeader.isVisible = position == 0
        // New attachment and link preview adapters are created on every bind and replace the ones
        // a recycled holder had. The casts further down read these same instances back.
        val attachmentAdapter =
            AttachmentAdapter(textFormatter, true, workspaceTimezone, linkClickListener)
        binding.rvSecondaryAttachments.adapter = attachmentAdapter

        val linkPreviewsAdapter =
            LinkPreviewAdapter(textFormatter, workspaceTimezone, audioPlayer)
        // Built but never handed to the link preview adapter
        UrlClickHandler(this)
        binding.rvLinkPreviews.adapter = linkPreviewsAdapter

        // Both dates go through the same workspace timezone formatting, so two rows count as the
        // same day when their formatted strings are equal.
        val messageTimestamp = message.timestampMilli
        val date = DateTimeUtils.formatMediumDate(messageTimestamp, workspaceTimezone)
        val previousMessageDate = previousMessage?.let {
            DateTimeUtils.formatMediumDate(it.timestampMilli, workspaceTimezone)
        }.orEmpty()

        binding.textViewTotalElements.text =
            context.getString(R.string.search_total_elements, totalElements)

        // Used as an expression, the when must cover every SortOrder value, so a new value needs a
        // label here.
        binding.textViewOrder.text = binding.root.context.let {
            when (sortOrder) {
                SortOrder.MOST_RELEVANT ->
                    it.getString(R.string.search_order_most_relevant)
                SortOrder.MOST_RECENT ->
                    it.getString(R.string.search_order_most_recent)
                SortOrder.NEWEST ->
                    it.getString(R.string.search_order_newest)
                SortOrder.OLDEST ->
                    it.getString(R.string.search_order_oldest)
            }
        }

        message.author?.run(binding.textViewAuthor::setText)
        // With no status emoji the view is hidden. Otherwise its text comes from mentionFormatter.
        if (message.authorStatusEmoji == null) {
            binding.textViewStatusEmoji.hide()
        } else {
            binding.textViewStatusEmoji.show()
            binding.textViewStatusEmoji.text = mentionFormatter(message.authorStatusEmoji)
        }

        binding.imageViewAvatar.setAvatar(AvatarArgument.ImageUrl(message.authorAvatarUrl))

        var channelName = message.channelName
        channelName?.run(binding.textViewChannelName::setText)

        // A null text becomes empty and the blocks are passed as given. If the combined text is
        // empty, the message view is hidden.
        val messageText = MessageText(
            fallback = message.text.orEmpty(),
            blocks = message.blocks
        )
        if (messageText.isEmpty) {
            binding.textViewMessage.hide()
        } else {
            binding.textViewMessage.show()
            binding.textViewMessage.text = textFormatter.toSpanned(messageText)
        }
        binding.textViewTimestamp.text =
            DateTimeUtils.formatShortTime(messageTimestamp, workspaceTimezone)
        binding.textViewDate.text = date

        // The icon depends only on isInPublicChannel, not on the channel name.
        val privacyIcon = if (message.isInPublicChannel) {
            R.drawable.ic_public_channel
        } else {
            R.drawable.ic_private_channel
        }
        binding.imageViewChannelPrivacy.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                privacyIcon
            )
        )

        // A null or blank name is replaced by a generic public or private label, picked by the
        // same flag as the icon. This value overwrites the text set earlier from channelName.
        if (channelName.isNullOrBlank()) {
            channelName = when (message.isInPublicChannel) {
                true ->
                    binding.root.context.getString(R.string.search_channel_name_public)

                false ->
                    binding.root.context.getString(R.string.search_channel_name_private)

            }
        }

        binding.textViewChannelName.text = channelName

        // Example: rows 3 and 4 are both in channel A with the same formatted date, so row 4 hides
        // its banner. If row 4 is a day later or in channel B, the banner shows again. Only the
        // row directly before is compared.
        if (message.channelId == previousMessage?.channelId && date == previousMessageDate) {
            binding.groupChannel.hide()
        } else {
            binding.groupChannel.show()
        }

        // Replies take precedence: a repliesCount of 3 shows the plural for 3 even when
        // rootMessageId is set. With 0 replies, a non-blank rootMessageId shows the thread label,
        // and otherwise the view is hidden.
        if (message.repliesCount > 0) {
            binding.textViewAdditionalInfo.show()
            binding.textViewAdditionalInfo.text =
                holder.itemView.resources.getQuantityString(
                    R.plurals.replies,
                    message.repliesCount,
                    message.repliesCount
                )
        } else
            if (message.rootMessageId.isNullOrBlank()) {
                binding.textViewAdditionalInfo.hide()
            } else {
                binding.textViewAdditionalInfo.show()
                binding.textViewAdditionalInfo.text =
                    holder.itemView.resources.getString(R.string.search_from_a_thread)
            }

        // A null list hides this view; an all-blank list, including an empty one, also hides
        // it.
        if (message.fileNames != null) {
            if (message.fileNames.all { it.isBlank() }) {
                binding.textViewFileNames.hide()
            } else {
                binding.textViewFileNames.show()
                binding.textViewFileNames.text = message.fileNames.joinToString("\n")
            }
        } else {
            binding.textViewFileNames.hide()
        }


        // Reads back the AttachmentAdapter set earlier in this bind, so the cast always succeeds.
        val adapter = binding.rvSecondaryAttachments.adapter as AttachmentAdapter
        // Example: with no shared message and no secondary attachments the list is hidden; if
        // either is present it is shown.
        binding.rvSecondaryAttachments.isVisible = message.let {
            !(it.sharedMessage == null && it.secondaryAttachments.isEmpty())
        }
        // A shared message wins: it is bound in place of the secondary attachments, which are then
        // not set on this adapter.
        if (message.sharedMessage == null) {
            adapter.setSecondaryAttachments(message.secondaryAttachments)
        } else {
            adapter.bindMessage(message.sharedMessage)
        }

        // An empty list hides the previews. Otherwise the list goes to the LinkPreviewAdapter
        // created in this bind, which is new and so diffs against an empty list.
        with(message.linkPreviews) {
            if (this.isNotEmpty()) {
                binding.rvLinkPreviews.show()
                val linkPreviewsAdapter = binding.rvLinkPreviews.adapter as LinkPreviewAdapter
                linkPreviewsAdapter.submitList(this)
            } else {
                binding.rvLinkPreviews.hide()
            }
        }

        // The order label and the swap icon report the sort order, and the views below report the
        // row's item.
        binding.textViewOrder.setOnClickListener(holder.replyClickListener)
        binding.imageViewSwap.setOnClickListener(holder.replyClickListener)

        binding.textViewMessage.setOnClickListener(holder.messageClickListener)
        binding.textViewAuthor.setOnClickListener(holder.messageClickListener)
        binding.imageViewAvatar.setOnClickListener(holder.messageClickListener)
        binding.rvLinkPreviews.setOnClickListener(holder.messageClickListener)
        binding.rvSecondaryAttachments.setOnClickListener(holder.messageClickListener)
        binding.textViewFileNames.setOnClickListener(holder.messageClickListener)
        binding.viewChannelBackground.setOnClickListener(holder.messageClickListener)
        binding.imageViewChannelPrivacy.setOnClickListener(holder.messageClickListener)
        binding.textViewChannelName.setOnClickListener(holder.messageClickListener)
        binding.textViewDate.setOnClickListener(holder.messageClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_result_message, parent, false)

        // Every view of the layout must be present
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // These dividers, like the header background below, are only checked for presence and are
        // not kept in the binding.
        requireView<View>(R.id.divider_channel_bottom)
        requireView<View>(R.id.divider_channel_top)
        requireView<View>(R.id.divider_header_top)

        // The layout's root must be a ConstraintLayout, or the cast throws ClassCastException.
        val binding = MessageResultBinding(
            root = view as ConstraintLayout,
            groupChannel = requireView(R.id.group_channel),
            groupHeader = requireView(R.id.group_header),
            imageViewAvatar = requireView(R.id.image_view_avatar),
            imageViewChannelPrivacy = requireView(R.id.image_view_channel_privacy),
            imageViewSwap = requireView(R.id.image_view_swap),
            rvLinkPreviews = requireView(R.id.rvLinkPreviews),
            rvSecondaryAttachments = requireView(R.id.rvSecondaryAttachments),
            textViewAdditionalInfo = requireView(R.id.text_view_additional_info),
            textViewAuthor = requireView(R.id.text_view_author),
            textViewChannelName = requireView(R.id.text_view_channel_name),
            textViewDate = requireView(R.id.text_view_date),
            textViewFileNames = requireView(R.id.text_view_file_names),
            textViewMessage = requireView(R.id.text_view_message),
            textViewOrder = requireView(R.id.text_view_order),
            textViewStatusEmoji = requireView(R.id.text_view_status_emoji),
            textViewTimestamp = requireView(R.id.text_view_timestamp),
            textViewTotalElements = requireView(R.id.text_view_total_elements),
            viewChannelBackground = requireView(R.id.view_channel_background),
        )
        requireView<View>(R.id.view_header_background)

        return MessagesResultViewHolder(binding)
    }

    /**
     * Rows match by messageId, and contents compare eleven fields. A change only in blocks, link
     * previews, secondary attachments or the shared message does not rebind the row. Header text
     * and banner state are not part of the comparison.
     */
    object MessagesResultDiffCallback : DiffUtil.ItemCallback<SearchMessageItem>() {
        override fun areItemsTheSame(
            oldItem: SearchMessageItem,
            newItem: SearchMessageItem
        ): Boolean =
            oldItem.messageId == newItem.messageId

        override fun areContentsTheSame(
            oldItem: SearchMessageItem,
            newItem: SearchMessageItem
        ): Boolean =
            oldItem.channelId == newItem.channelId &&
                    oldItem.rootMessageId == newItem.rootMessageId &&
                    oldItem.repliesCount == newItem.repliesCount &&
                    oldItem.author == newItem.author &&
                    oldItem.authorAvatarUrl == newItem.authorAvatarUrl &&
                    oldItem.authorStatusEmoji == newItem.authorStatusEmoji &&
                    oldItem.text == newItem.text &&
                    oldItem.fileNames == newItem.fileNames &&
                    oldItem.timestampMilli == newItem.timestampMilli &&
                    oldItem.channelName == newItem.channelName &&
                    oldItem.isInPublicChannel == newItem.isInPublicChannel
    }

    /**
     * Inner, so its listeners can call the adapter's callbacks and read its current sortOrder.
     */
    inner class MessagesResultViewHolder(val binding: MessageResultBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set at the start of each bind that has a non-null item. A row must be bound before any
         * click reaches it, or reading this lateinit throws.
         */
        lateinit var boundItem: SearchMessageItem
        /**
         * Created once per holder. It reads boundItem at click time, so it reports the item most
         * recently bound to this holder.
         */
        val messageClickListener = View.OnClickListener {
            onItemClick(boundItem)
        }

        val replyClickListener = View.OnClickListener {
            onSortOrderChange(sortOrder)
        }
    }
}

/**
 * Forwards this instance and the text to RichTextEditor.toSpanned.
 */
private fun RichTextEditor.toSpanned(text: MessageText) = RichTextEditor.toSpanned(this, text)
