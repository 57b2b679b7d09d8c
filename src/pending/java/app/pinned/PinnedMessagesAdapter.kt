/*
 * Shows pinned messages in a RecyclerView list, diffing each new list by message id. Each row
 * shows the author's avatar and name, who pinned it, a formatted date, the rich text and any
 * files. The text and file areas are shown or hidden on every bind because recycled rows keep
 * their old visibility. Each holder owns a nested RemoteFilesAdapter that is created once and
 * refilled per bind.
 */
package app.pinned

import android.view.LayoutInflater
import android.view.ViewGroup

import app.calls.scope.DateTimeUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import channeldetails.PinnedMessageInChannelDetailsItem
import app.richtext2.RichTextEditor
import app.ui.hide
import app.ui.show
import app.workspace.UserIdStore
import app.audio3.AudioPlayer

import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.databinding.ItemPinnedMessageBinding
import com.alrilia.feature.conversation.files.adapter.RemoteFilesAdapter

/**
 * textFormatter turns message text into spans, fileSource is handed to every nested file adapter,
 * and dateFormatter is passed to DateTimeUtils for timestamps.
 */
class PinnedMessagesAdapter(
    private val textFormatter: RichTextEditor,
    private val fileSource: AudioPlayer,
    private val dateFormatter: UserIdStore
) : ListAdapter<PinnedMessageInChannelDetailsItem, PinnedMessagesAdapter.PinnedMessageViewHolder>(
    PinnedMessageDiffCallback
) {

    /**
     * The click lambda reads this property when clicked, so assigning it after rows are bound
     * still takes effect.
     */
    var onItemClick: (PinnedMessageInChannelDetailsItem) -> Unit = DefaultItemClickListener

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PinnedMessageViewHolder {
        val binding = ItemPinnedMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PinnedMessageViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: PinnedMessageViewHolder,
        position: Int
    ) {
        val item = getItem(position)

        holder.binding.apply {

            imageViewAvatar.setAvatar(AvatarArgument.ImageUrl(item.authorAvatarUrl))
            messageTitleView.setConversationTitle(item.authorName)

            textViewPinnedBy.text = holder.itemView.context.getString(
                R.string.pinned_by,
                item.pinnedByName
            )

            // A null timestamp gives an empty string, which clears any date left by a recycled
            // row.
            messageTitleView.setTimestamp(item.messageTimestamp?.let { DateTimeUtils.formatMediumDate(it, dateFormatter) } ?: "")
            messageTitleView.setAppBotLabelVisibility(item.isAddonBot)
            // A null text hides the view. Setting movementMethod to null leaves any links in the
            // spans inert.
            item.messageText?.let {
                with(textViewMessage) {
                    show()
                    text = textFormatter.toSpanned(it)
                    movementMethod = null
                }
            } ?: textViewMessage.hide()

            // The file list is shown only when there is at least one file
            item.files?.takeIf { it.isNotEmpty() }?.let { files ->
                recyclerViewFiles.apply {
                    // The cast holds because every holder installs a RemoteFilesAdapter in its
                    // init block.
                    show()

                    (adapter as RemoteFilesAdapter).submitList(files)
                }
            } ?: recyclerViewFiles.hide()

            // The listener is replaced on every bind, so it captures the item now at this
            // position.
            root.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    object PinnedMessageDiffCallback :
        DiffUtil.ItemCallback<PinnedMessageInChannelDetailsItem>() {
        override fun areItemsTheSame(
            oldItem: PinnedMessageInChannelDetailsItem,
            newItem: PinnedMessageInChannelDetailsItem
        ): Boolean {
            // Rows count as the same item when their messageId matches, even if other fields
            // changed.
            return oldItem.messageId == newItem.messageId
        }

        override fun areContentsTheSame(
            oldItem: PinnedMessageInChannelDetailsItem,
            newItem: PinnedMessageInChannelDetailsItem
        ): Boolean {
            // Only these six fields decide a rebind. If they are all equal, the row is not
            // redrawn.
            return oldItem.messageText == newItem.messageText &&
                oldItem.messageTimestamp == newItem.messageTimestamp &&
                oldItem.pinnedByName == newItem.pinnedByName &&
                oldItem.authorName == newItem.authorName &&
                oldItem.authorAvatarUrl == newItem.authorAvatarUrl &&
                oldItem.files == newItem.files
        }
    }

    /**
     * The holder is inner so that its init can reach the adapter's fileSource.
     */
    inner class PinnedMessageViewHolder(
        val binding: ItemPinnedMessageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Installed once per holder. Later binds only submit new lists to this same adapter.
            binding.recyclerViewFiles.adapter = RemoteFilesAdapter(fileSource)
        }
    }

    // Does nothing until a click handler is assigned
    private object DefaultItemClickListener : (PinnedMessageInChannelDetailsItem) -> Unit {
        override fun invoke(item: PinnedMessageInChannelDetailsItem) = Unit
    }
}

/**
 * Lets a bind call toSpanned on the instance, forwarding it with the text to
 * RichTextEditor.toSpanned.
 */
private fun RichTextEditor.toSpanned(text: com.alrilia.feature.conversation.data.MessageText) = RichTextEditor.toSpanned(this, text)
