/*
 * Shows a paged list of saved items, where each row is a saved message, a saved file or a loading
 * placeholder. getItemViewType picks the row kind from which of the item's message or file is
 * non-null. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Each
 * message bind installs fresh nested adapters for files, secondary attachments and link previews,
 * then feeds them that message's lists. Row taps go to callbacks that the owner assigns after
 * construction, and SavedItemDiffCallback decides which rows are rebound when a new page arrives.
 */
package app.saveditems

import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadCenterCrop
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import app.audio3.AudioPlayer
import app.calls.scope.DateTimeUtils
import app.callback.CustomEmojiUi
import app.channel.update.ChannelType
import text.PresenceIcons.setUserPresenceIcon
import app.text.MessageTextFormatter
import app.attachment.FileUtils
import app.workspace.UserIdStore
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.databinding.ItemSavedFileBinding
import com.alrilia.databinding.ItemSavedItemLoadingStateBinding
import com.alrilia.databinding.ItemSavedMessageBinding
import com.alrilia.feature.conversation.files.adapter.RemoteFilesAdapter
import com.alrilia.feature.conversation.files.adapter.setItems
import app.richtext2.RichTextEditor
import com.alrilia.feature.conversation.secondary_attachments.SecondaryAttachmentAdapter
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import app.link_preview.LinkPreviewAdapter

/**
 * formatter is used only to style message text; mediaLoader, dateFormatter and textEditor are also
 * handed to the nested adapters, and onEntityClick is forwarded unchanged to the file and
 * secondary-attachment adapters.
 */
class SavedMessagesAdapter(
    private val formatter: MessageTextFormatter,
    private val mediaLoader: AudioPlayer,
    private val dateFormatter: UserIdStore,
    private val onEntityClick: (String) -> Unit,
    private val textEditor: RichTextEditor,
) : PagingDataAdapter<UiSavedItem, RecyclerView.ViewHolder>(
    SavedItemDiffCallback
) {
    var onSecondaryClick: (String) -> Unit = {}
    /**
     * Defaults to a no-op, so message taps do nothing until the owner assigns it; it fires from
     * both the whole-row tap and the avatar or author tap.
     */
    var onMessageClick: (SavedMessageItem) -> Unit = {}
    /**
     * Receives the tapped file's link from a file row; like onMessageClick it does nothing until
     * assigned.
     */
    var onLinkClick: (String) -> Unit = {}

    /**
     * A message wins over a file, so an item holding both becomes SAVED_MESSAGE. A null item (a
     * paging placeholder) or one with neither field set becomes LOADING_STATE.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item?.message != null -> SAVED_MESSAGE
            item?.file != null -> SAVED_FILE
            else -> LOADING_STATE
        }
    }

    /**
     * Any view type other than the two saved kinds falls through to the loading holder, so an
     * unexpected value still produces a row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SAVED_MESSAGE -> {
                SavedMessageViewHolder(
                    ItemSavedMessageBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            SAVED_FILE -> {
                SavedFileViewHolder(
                    ItemSavedFileBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            else -> {
                LoadingViewHolder(
                    ItemSavedItemLoadingStateBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item at this position leaves the holder exactly as it was.
        val item = getItem(position) ?: return

        when (holder) {
            is SavedMessageViewHolder -> {
                // Storing the message lets the row-tap listener report the item currently shown
                // without looking up the position again.
                item.message?.let { msg ->
                    holder.message = msg

                    holder.binding.rvFiles.run {
                        // A new adapter is installed on every bind, so nothing from a recycled
                        // row's files survives. The cast further down depends on this assignment
                        // having already run.
                        adapter = RemoteFilesAdapter(fileLoader = mediaLoader) { action ->
                            onEntityClick(action)
                        }
                    }

                    // Recreated on every bind for the same reason as the files adapter; the later
                    // cast to SecondaryAttachmentAdapter relies on it.
                    holder.binding.rvSecondaryAttachments.run {
                        adapter = SecondaryAttachmentAdapter(
                            formatter = textEditor,
                            onEntityClick = onEntityClick,
                            dateFormatter = dateFormatter,
                            dispatchNestedActions = true
                        )
                    }

                    holder.binding.rvLinkPreviews.run {
                        adapter = LinkPreviewAdapter(textEditor, dateFormatter, mediaLoader)
                    }
                    // The medium date and the short time are formatted separately from the same
                    // milliseconds and then joined with a comma and a space.
                    val dateTime =
                        DateTimeUtils.formatMediumDate(
                            timestampMilli = msg.timestampMilli,
                            dateFormatter = dateFormatter
                        )
                    val shortTime = DateTimeUtils.formatShortTime(
                        millis = msg.timestampMilli,
                        timezone = dateFormatter
                    )
                    val formattedTimestamp = "${dateTime}, $shortTime"

                    holder.binding.tvTimestamp.text = formattedTimestamp
                    // This localized text is passed to joinBlocks together with the message's
                    // blocks.
                    val defaultText = holder.binding.root.context.getString(
                        R.string.interactive_elements_default_text
                    )
                    val messageTextHtml =
                        MessageTextFormatter.joinBlocks(defaultText, msg.uiBlockItems)

                    // When the joined text is empty the text view is hidden rather than left
                    // blank, so it takes no space in the row.
                    val hiddenMessageText = messageTextHtml.isEmpty()

                    val tvMessage = holder.binding.tvMessage
                    if (hiddenMessageText) {
                        tvMessage.setGone()
                    } else {
                        tvMessage.show()

                        // The text view's own click handling is switched off before the text is
                        // set.
                        tvMessage.clicksDisabled = true
                        // Styles are applied to the joined text before SpannedString.valueOf takes
                        // a snapshot of it, so they appear in what the view receives.
                        MessageTextFormatter.applyDefaultInteractiveStyles(formatter, messageTextHtml)
                        tvMessage.setSpannedMessage(
                            SpannedString.valueOf(messageTextHtml)
                        )
                    }

                    val msgLocationData = msg.locationData

                    // Public channels get a number-sign icon and private ones a lock. Direct,
                    // group and self conversations instead show the other party's presence, drawn
                    // from the bot, do-not-disturb, online and role fields.
                    when (msgLocationData.channelType) {
                        ChannelType.Public -> {
                            holder.binding.ivLocationOfMessage.setImageResource(
                                R.drawable.ic_number_sign
                            )
                        }
                        ChannelType.Private -> {
                            holder.binding.ivLocationOfMessage.setImageResource(
                                R.drawable.ic_lock
                            )
                        }
                        ChannelType.Direct, ChannelType.Group, ChannelType.Self -> {
                            setUserPresenceIcon(
                                view = holder.binding.ivLocationOfMessage,
                                isAlriliaBot = msgLocationData.isAlriliaBot,
                                isAddonBot = msgLocationData.isAddonBot,
                                isInDnd = msgLocationData.isInDnd,
                                isOnline = msgLocationData.isPresent,
                                userRole = msgLocationData.role
                            )
                        }
                    }

                    // The app-bot label is shown only for add-on bots, and this line also hides it
                    // on recycled rows.
                    holder.binding.txtAppBot.isVisible = msgLocationData.isAddonBot
                    holder.binding.tvLocationOfMessage.text = msgLocationData.location
                    // A null URL is passed through into ImageUrl unchanged.
                    fun AvatarStatusView.loadAvatar(url: String?) {
                        setAvatar(AvatarArgument.ImageUrl(url))
                    }

                    holder.binding.apply {
                        // A deleted message shows a fixed label and a delete icon, and its status
                        // emoji is hidden. Clearing both click listeners matters because a
                        // recycled holder may still carry them from an earlier non-deleted bind;
                        // the whole-row tap still works.
                        if (msg.isDeleted) {
                            tvAuthor.text = holder.itemView.context.getString(
                                R.string.deleted_message
                            )
                            tvStatusEmoji.setGone()
                            ivStatusEmoji.setGone()

                            ivAvatar.setAvatar(
                                AvatarArgument.Icon(R.drawable.ic_delete_with_background)
                            )
                            ivAvatar.setOnClickListener(null)
                            tvAuthor.setOnClickListener(null)
                        } else {
                            // A null author falls back to the unknown-user string.
                            tvAuthor.text = msg.author
                                ?: root.context.getString(R.string.unknown_user)

                            ivAvatar.loadAvatar(msg.authorAvatarUrl)
                            // Unlike the row tap, this listener finds the message by adapter
                            // position at the moment of the tap.
                            ivAvatar.setOnClickListener(holder.clickListener)
                            tvAuthor.setOnClickListener(holder.clickListener)

                            val statusEmoji = msg.authorStatusEmoji
                            if (statusEmoji != null) {
                                // Exactly one of the two emoji views is shown: text for a Unicode
                                // emoji, an image for a custom one.
                                when (statusEmoji) {
                                    is Emoji -> {
                                        ivStatusEmoji.setGone()
                                        tvStatusEmoji.show()
                                        tvStatusEmoji.text = statusEmoji.unicode
                                    }
                                    is CustomEmojiUi -> {
                                        tvStatusEmoji.setGone()
                                        ivStatusEmoji.show()
                                        ivStatusEmoji.loadEmoji(statusEmoji.url)
                                    }
                                }
                            } else {
                                tvStatusEmoji.setGone()
                                ivStatusEmoji.setGone()
                            }
                        }
                    }

                    // The cast is valid because the adapter was replaced with a RemoteFilesAdapter
                    // earlier in this same bind.
                    if (msg.files.isNotEmpty()) {
                        holder.binding.rvFiles.show()
                        (holder.binding.rvFiles.adapter as RemoteFilesAdapter).setItems(msg.files)
                    } else {
                        holder.binding.rvFiles.setGone()
                    }

                    (holder.binding.rvSecondaryAttachments.adapter as SecondaryAttachmentAdapter)
                        .submitList(msg.secondaryAttachments)
                    // The list is submitted even when it is empty, and only afterwards is the view
                    // hidden.
                    if (msg.secondaryAttachments.isEmpty()) {
                        holder.binding.rvSecondaryAttachments.visibility = View.GONE
                    } else {
                        holder.binding.rvSecondaryAttachments.visibility = View.VISIBLE
                    }

                    // Previews are submitted only when there are some; otherwise the view is just
                    // hidden, and the freshly created adapter stays empty.
                    if (msg.linkPreviews.isNotEmpty()) {
                        holder.binding.rvLinkPreviews.show()
                        (holder.binding.rvLinkPreviews.adapter as LinkPreviewAdapter)
                            .submitList(msg.linkPreviews)
                    } else {
                        holder.binding.rvLinkPreviews.setGone()
                    }
                }
            }
            is SavedFileViewHolder -> {
                // Stored so that the row tap can open this file's link.
                item.file?.let { file ->
                    holder.item = file

                    // A null name or size leaves that text view empty. The author line is
                    // written only when an author is present and is empty otherwise.
                    holder.binding.tvFileName.text = ""
                    holder.binding.tvFileSize.text = ""
                    holder.binding.tvAuthorWithTimestamp.text = ""
                    file.name?.let { name ->
                        holder.binding.tvFileName.text = name
                    }
                    file.size?.let { size ->
                        holder.binding.tvFileSize.text = FileUtils.formatFileSize(size)
                    }
                    // A null thumbnail becomes an empty string, and the placeholder image is given
                    // for that case.
                    holder.binding.ivThumbnail.loadCenterCrop(
                        file.thumbnail.orEmpty(), R.drawable.placeholder_image
                    )

                    // The timestamp is built the same way as on message rows, and the string
                    // resource receives the author first and then the timestamp.
                    file.author?.let { author ->
                        val dateTime =
                            DateTimeUtils.formatMediumDate(
                                timestampMilli = file.timestampMilli,
                                dateFormatter = dateFormatter
                            )
                        val shortTime = DateTimeUtils.formatShortTime(
                            millis = file.timestampMilli,
                            timezone = dateFormatter
                        )
                        val formattedTimestamp = "${dateTime}, $shortTime"

                        holder.binding.tvAuthorWithTimestamp.text =
                            holder.binding.root.context.getString(
                                R.string.shared_by_at,
                                author,
                                formattedTimestamp
                            )
                    }
                }
            }
            is LoadingViewHolder -> {}
        }
    }

    inner class SavedMessageViewHolder(val binding: ItemSavedMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder and reads message at tap time, so it always reflects
         * the latest bind.
         */
        init {
            binding.root.setOnClickListener {
                message?.let {
                    onMessageClick(it)
                }
            }
        }

        /**
         * Stays null until the first bind, and a tap before then is ignored.
         */
        var message: SavedMessageItem? = null
        /**
         * Created once per holder. It resolves the position only when clicked, so it keeps working
         * after the row moves.
         */
        val clickListener = View.OnClickListener { dispatchClick(adapterPosition) }

        private fun dispatchClick(position: Int) {
            // NO_POSITION means the holder is no longer tied to a list row, for example just after
            // its item was removed, and the tap is dropped.
            if (position == RecyclerView.NO_POSITION) return
            // If the item at that position is null or holds no message, nothing is reported.
            getItem(position)?.message?.let(onMessageClick)
        }
    }

    inner class SavedFileViewHolder(val binding: ItemSavedFileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // A tap before the first bind finds item null and does nothing.
                item?.let { file ->
                    onLinkClick(file.link)
                }
            }
        }

        var item: SavedFileItem? = null
    }

    /**
     * Holds no state, and onBindViewHolder binds nothing to it.
     */
    inner class LoadingViewHolder(binding: ItemSavedItemLoadingStateBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Rows are matched by id, and a matched row is rebound only when its message or its file
     * differs by equality. For example, two items with the same id whose files differ are treated
     * as the same row with changed content.
     */
    object SavedItemDiffCallback : DiffUtil.ItemCallback<UiSavedItem>() {
        override fun areContentsTheSame(oldItem: UiSavedItem, newItem: UiSavedItem): Boolean =
            oldItem.message == newItem.message && oldItem.file == newItem.file

        override fun areItemsTheSame(oldItem: UiSavedItem, newItem: UiSavedItem): Boolean =
            oldItem.id == newItem.id
    }

    /**
     * These values serve only as view-type keys; they need to be distinct from each other, and
     * getItemViewType and onCreateViewHolder must agree on them.
     */
    companion object {
        private const val SAVED_MESSAGE = 1
        private const val SAVED_FILE = 2
        private const val LOADING_STATE = 3
    }
}
