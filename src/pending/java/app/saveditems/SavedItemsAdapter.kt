/*
 * Shows a paged list of saved entries, each drawn as a message row, a file row, or a loading row
 * when neither is set. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills it, creating new child adapters for files,
 * secondary attachments and link previews on each message bind. Click callbacks are mutable
 * properties that start as no-op objects, so callers can assign them after construction. The
 * message holder keeps the item from its last bind, and its author listener reads that item when
 * tapped. The diff callback matches rows by key and compares their message and file for content.
 */
package app.saveditems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.calls.scope.DateTimeUtils
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.activity.launchers.FileUtils.formatFileSize as fileSize
import app.richtext2.RichTextEditor
import app.ui.binding.ItemSavedFileBinding
import app.ui.binding.ItemSavedItemLoadingStateBinding
import app.ui.binding.ItemSavedMessageBinding
import app.ui.hide
import app.ui.loadCenterCropImage
import app.ui.show
import app.workspace.UserIdStore
import app.audio3.AudioPlayer
import app.channel.update.ChannelType
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.conversation.files.adapter.RemoteFilesAdapter
import com.alrilia.feature.conversation.secondary_attachments.SecondaryAttachmentAdapter
import app.link_preview.LinkPreviewAdapter
import emoji.EmojiRepository
import text.PresenceIcons

class SavedItemsAdapter(
    private val messageFormatter: RichTextEditor,
    private val displayNameResolver: EmojiRepository,
    private val imageLoader: AudioPlayer,
    private val timeFormatter: UserIdStore,
    private val onUserClick: (String) -> Unit,
) : PagingDataAdapter<UiSavedItem, RecyclerView.ViewHolder>(SavedItemDiffCallback) {

    /**
     * Read through a lambda each time a file is tapped, so a new value takes effect even for rows
     * already bound.
     */
    var onFileClick: (String) -> Unit = NoOpStringHandler

    var onItemClick: (SavedMessageItem) -> Unit = NoOpItemHandler

    var onLinkClick: (String) -> Unit = NoOpLinkHandler

    /**
     * The message is checked first, so an entry with both a message and a file is drawn as a
     * message; a null placeholder from paging gets the footer type.
     */
    override fun getItemViewType(position: Int): Int {
        val uiItem = getItem(position)
        return when {
            uiItem?.message != null -> VIEW_TYPE_MESSAGE
            uiItem?.file != null -> VIEW_TYPE_FILE
            else -> VIEW_TYPE_FOOTER
        }
    }

    companion object {
        private const val VIEW_TYPE_MESSAGE = 1
        private const val VIEW_TYPE_FILE = 2
        private const val VIEW_TYPE_FOOTER = 3
    }

    /**
     * Any view type other than message or file, including the footer, inflates the loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_MESSAGE -> {
                val binding = ItemSavedMessageBinding.inflate(inflater, parent, false)
                SavedMessageViewHolder(binding)
            }

            VIEW_TYPE_FILE -> {
                val binding = ItemSavedFileBinding.inflate(inflater, parent, false)
                SavedFileViewHolder(binding)
            }

            else -> {
                val binding = ItemSavedItemLoadingStateBinding.inflate(inflater, parent, false)
                LoadingViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null placeholders are skipped, and a loading holder matches neither branch below, so it
        // is never filled.
        val uiItem = getItem(position) ?: return
        if (holder is SavedMessageViewHolder) {
            val item = uiItem.message ?: return
            // Stored so the holder's actionListener can find the author id when the avatar or name
            // is tapped.
            holder.item = item
            with(holder.binding) {
                // These adapters are replaced on every bind; the casts further down depend on them
                // being set here first.
                rvFiles.adapter =
                    RemoteFilesAdapter(imageLoader, { onFileClick(it.id) }, 2)
                rvSecondaryAttachments.adapter = SecondaryAttachmentAdapter(
                    messageFormatter,
                    true,
                    timeFormatter,
                    onUserClick
                )
                rvLinkPreviews.adapter =
                    LinkPreviewAdapter(messageFormatter, timeFormatter, imageLoader)
                "${DateTimeUtils.formatMediumDate(item.timestampMilli, timeFormatter)}, ${DateTimeUtils.formatShortTime(item.timestampMilli, timeFormatter)}".also {
                    tvTimestamp.text = it
                }
                tvMessage.apply {
                    val messageText = item.text
                    // The message body is hidden when there is no text or the text is empty;
                    // otherwise it is formatted into styled text.
                    if (messageText == null || messageText.isEmpty) {
                        this.hide()
                    } else {
                        this.show()
                        this.text = messageFormatter.toSpanned(messageText)
                    }
                }
                val locationData = item.locationData
                // Public and private channels get fixed icons, direct and self chats get a
                // presence icon, and any other channel type sets no image.
                when (locationData.channelType) {
                    ChannelType.Public -> ivLocationOfMessage.setImageResource(R.drawable.ic_number_sign)
                    ChannelType.Private -> ivLocationOfMessage.setImageResource(R.drawable.ic_lock)
                    ChannelType.Direct, ChannelType.Self -> ivLocationOfMessage.setPresenceIcon(
                        locationData.isAlriliaBot,
                        locationData.isAddonBot,
                        locationData.isInDnd,
                        locationData.isPresent,
                        locationData.role
                    )

                    else -> Unit
                }
                txtAppBot.visibility = if (locationData.isAddonBot) View.VISIBLE else View.GONE
                tvLocationOfMessage.text = locationData.location
                val isDeleted = item.isDeleted
                val avatarView = ivAvatar
                val authorView = tvAuthor
                // Deleted messages show a placeholder label and icon, and click listeners are
                // removed so a reused row does not open a profile.
                if (isDeleted) {
                    authorView.text = holder.itemView.context.getString(R.string.deleted_message)
                    avatarView.setAvatar(AvatarArgument.Icon(R.drawable.ic_delete_with_background))
                    avatarView.setOnClickListener(null)
                    authorView.setOnClickListener(null)
                } else {
                    val context = root.context
                    // A null author falls back to the unknown-user string.
                    val authorName = item.author ?: context.getString(R.string.unknown_user)
                    val statusEmoji =
                        displayNameResolver.getEmojiValue(item.authorStatusCode)
                    // A non-blank status emoji is appended after a space, giving "name emoji"; a
                    // blank one leaves just the name.
                    authorView.text = if (statusEmoji.isNotBlank()) {
                        "$authorName $statusEmoji"
                    } else {
                        authorName
                    }
                    avatarView.setAvatar(AvatarArgument.ImageUrl(item.authorAvatarUrl))
                    avatarView.setOnClickListener(holder.actionListener)
                    authorView.setOnClickListener(holder.actionListener)
                }
                // The file list is shown only when the message has files; the cast works because
                // the adapter was set above in this bind.
                if (item.files.isNotEmpty()) {
                    rvFiles.show()
                    (rvFiles.adapter as RemoteFilesAdapter).setFiles(item.files)
                } else {
                    rvFiles.hide()
                }

                val secondaryAttachmentAdapter = rvSecondaryAttachments.adapter as SecondaryAttachmentAdapter
                val secondaryAttachments = item.secondaryAttachments
                val sharedMessage = item.sharedMessage
                // The list is visible if there are attachments or a shared message; when a shared
                // message exists, only it is bound and the attachment list is not passed in.
                rvSecondaryAttachments.visibility =
                    if (secondaryAttachments.isNotEmpty() || sharedMessage != null) View.VISIBLE else View.GONE
                if (sharedMessage != null) {
                    secondaryAttachmentAdapter.bindMessage(sharedMessage)
                } else {
                    secondaryAttachmentAdapter.setItems(secondaryAttachments)
                }

                // Link previews are submitted only when present; otherwise the list is hidden.
                if (item.linkPreviews.isNotEmpty()) {
                    rvLinkPreviews.show()
                    (rvLinkPreviews.adapter as LinkPreviewAdapter).submitList(item.linkPreviews)
                } else {
                    rvLinkPreviews.hide()
                }
            }
        } else if (holder is SavedFileViewHolder) {
            // File rows need a file on the entry; without one the bind stops and the row is left
            // as it was.
            val file = uiItem.file ?: return
            holder.file = file
            with(holder.binding) {
                // Name and size are set only when non-null and left untouched otherwise.
                file.name?.also { tvFileName.text = it }
                file.size?.also { tvFileSize.text = fileSize(it) }
                // A null thumbnail becomes an empty string, and the placeholder image is given
                // along with it.
                ivThumbnail.loadCenterCropImage(
                    file.thumbnail.orEmpty(),
                    R.drawable.placeholder_image
                )
                // The author line is cleared when no author exists, since the string needs the
                // author name and a timestamp.
                tvAuthorWithTimestamp.text = file.author?.let {
                    // Fills the shared-by string with the author name and the same date-and-time
                    // text used for messages.
                    root.context.getString(
                        R.string.shared_by_at,
                        it,
                        "${DateTimeUtils.formatMediumDate(file.timestampMilli, timeFormatter)}, ${
                            DateTimeUtils.formatShortTime(
                                file.timestampMilli,
                                timeFormatter
                            )
                        }"
                    )
                }
            }
        }
    }

    inner class LoadingViewHolder(binding: ItemSavedItemLoadingStateBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SavedMessageViewHolder(val binding: ItemSavedMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The whole row's tap goes to a listener given this holder and the adapter.
            binding.root.setOnClickListener(SubItemClickListener(this, this@SavedItemsAdapter))
        }

        /**
         * Null until the first bind; while it is null, taps on the avatar or author do nothing.
         */
        var item: SavedMessageItem? = null

        /**
         * One listener is shared by the avatar and the author name; it reads item when tapped, and
         * a null author id does nothing.
         */
        val actionListener = View.OnClickListener {
            item?.authorId?.let { onUserClick(it) }
        }
    }

    inner class SavedFileViewHolder(val binding: ItemSavedFileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The whole row's tap goes to a listener given this holder and the adapter.
            binding.root.setOnClickListener(ItemClickListener(this, this@SavedItemsAdapter))
        }

        /**
         * Set on each bind of a file row.
         */
        var file: SavedFileItem? = null
    }

    object SavedItemDiffCallback : DiffUtil.ItemCallback<UiSavedItem>() {
        override fun areItemsTheSame(oldItem: UiSavedItem, newItem: UiSavedItem): Boolean {
            // Two entries count as the same row when their item keys are equal.
            return oldItem.itemKey == newItem.itemKey
        }

        override fun areContentsTheSame(oldItem: UiSavedItem, newItem: UiSavedItem): Boolean {
            // Content is the same only when both the message and the file compare equal, so a
            // change to either redraws the row.
            return oldItem.message == newItem.message && oldItem.file == newItem.file
        }

    }
}

/**
 * Passes its arguments in order to PresenceIcons for this image view.
 */
private fun android.widget.ImageView.setPresenceIcon(
    isBot: Boolean,
    isAdmin: Boolean,
    isDoNotDisturb: Boolean,
    isOnline: Boolean,
    userRole: app.entity.MemberRole?,
) = PresenceIcons.setPresenceIcon(this, isBot, isAdmin, isDoNotDisturb, isOnline, userRole)

/**
 * Forwards to the static RichTextEditor.toSpanned with this editor and the message text.
 */
private fun RichTextEditor.toSpanned(text: com.alrilia.feature.conversation.data.MessageText) =
    RichTextEditor.toSpanned(this, text)
