/*
 * Shows the parts of one message as rows. A file list gets a nested RecyclerView, and every other
 * item kind gets a single TextView whose text textOf builds. The views are built in code, with no
 * layout file. Rows whose text comes out empty are hidden, and times are formatted in the
 * workspace's zone, read again on each call.
 */
package attachments

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.conversation.files2.FileListAdapter2
import app.insets.ClickableMovementMethod
import app.richtext2.RichTextEditor
import app.workspace.WorkspaceTimezone
import call.queue.CallEventListener
import message.ui.BlockActionsUI
import message.ui.CallInfoItemUI
import message.ui.ItemUI
import message.ui.LinkPreviewUI
import message.ui.MessageAttachmentUI
import message.ui.MessageFilesUI
import message.ui.MessageRemindersUI
import message.ui.RichTextUI
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The blocks of one message under its header: text, files, link previews, attachments, reminders,
 * call info and action rows. The text of the parent message is shown in full; other messages keep
 * to [COLLAPSED_LINES] lines. Taps go to [callbacks].
 */
class SecondaryMessageListAdapter(
    private val avatarLoader: AudioPlayer,
    private val textFormatter: RichTextEditor,
    private val isParent: Boolean,
    private val callbacks: CallEventListener,
    private val workspaceTimezone: WorkspaceTimezone,
) : ListAdapter<ItemUI, RecyclerView.ViewHolder>(ItemDiffCallback) {

    /**
     * Only MessageFilesUI uses the files type; every other ItemUI kind shares the text type.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is MessageFilesUI) FILES_VIEW_TYPE else TEXT_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == FILES_VIEW_TYPE) {
            // Full width with wrap-content height; LinearLayoutManager lays the files out
            // vertically by default.
            val list = RecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutManager = LinearLayoutManager(parent.context)
            }
            FilesHolder(list)
        } else {
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                movementMethod = ClickableMovementMethod.instance
                // The line limit is set only when the view is created; isParent is fixed for the
                // whole adapter, so recycled views keep the right limit.
                if (!isParent) maxLines = COLLAPSED_LINES
            }
            TextHolder(text)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is FilesHolder -> {
                // A new FileListAdapter2 is made on each bind and replaces any adapter a recycled
                // holder still had; a share action calls callbacks.onFileShared.
                val adapter = FileListAdapter2(avatarLoader, callbacks) { callbacks.onFileShared(it) }
                holder.list.adapter = adapter
                // The cast holds because FilesHolder is created only for FILES_VIEW_TYPE, which
                // only MessageFilesUI items get.
                adapter.submitList((item as MessageFilesUI).files)
            }
            is TextHolder -> {
                holder.text.text = textOf(item)
                // Only a link preview opens something when tapped; other rows keep no listener.
                if (item is LinkPreviewUI) {
                    holder.text.setOnClickListener { callbacks.onCallStateChanged(item.url, item.findLinkType()) }
                } else {
                    // Holders are recycled, so clearing the listener matters: a view that last
                    // showed a link preview would otherwise still open that URL.
                    holder.text.setOnClickListener(null)
                    holder.text.isClickable = false
                }
                // GONE takes the row out of the layout, so a rich text with neither spannable nor
                // fallback text takes up no space.
                holder.text.visibility = if (holder.text.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /** The text a row shows for an item; every line of a kind is separated by a line break. */
    private fun textOf(item: ItemUI): CharSequence = when (item) {
        is RichTextUI -> item.spannableMessageText ?: item.fallbackText.orEmpty()
        is LinkPreviewUI -> SpannableStringBuilder(lines(item.providerName, item.title)).apply {
            // The description is added only when it is not blank, with a line break only if
            // something comes before it. For example, provider News with no title, a blank
            // description and URL u gives "News\nu".
            val description = RichTextEditor.toSpanned(textFormatter, item.text)
            if (description.isNotBlank()) {
                if (isNotEmpty()) append('\n')
                append(description)
            }
            if (isNotEmpty()) append('\n')
            append(item.url)
        }
        is MessageAttachmentUI -> SpannableStringBuilder().apply {
            // Null or blank heading parts are dropped, and each one kept ends with a line break
            // before the body text; the footer goes on its own line only when it is not blank.
            listOfNotNull(item.pretext, item.authorName, item.title).filter { it.isNotBlank() }
                .forEach { append(it).append('\n') }
            append(item.text)
            item.footer?.takeIf { it.isNotBlank() }?.let { append('\n').append(it) }
        }
        is MessageRemindersUI -> lines(*item.list.map { formatTime(it.reminderAt) }.toTypedArray())
        is CallInfoItemUI -> lines(item.type.name, item.status.name, formatTime(item.startedAt))
        is BlockActionsUI -> lines(*item.elements.map { it.type }.toTypedArray())
        is MessageFilesUI -> ""
    }

    /**
     * Nulls and blank parts are dropped before joining; when nothing is left the result is empty
     * and the row is hidden.
     */
    private fun lines(vararg parts: String?): String =
        parts.filterNotNull().filter { it.isNotBlank() }.joinToString("\n")

    /** Date and time in the workspace's time zone. */
    private fun formatTime(millis: Long): String {
        // A new formatter is made on each call, in the device locale with a medium date and short
        // time; the threeten zone is passed on to java.util by its id.
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        format.timeZone = TimeZone.getTimeZone(workspaceTimezone.zoneId().id)
        return format.format(Date(millis))
    }

    class TextHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    class FilesHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    /** Items match when they are equal; ItemUI types compare by value. */
    object ItemDiffCallback : DiffUtil.ItemCallback<ItemUI>() {
        /**
         * Equality stands in for identity, so an item whose content changes counts as one removed
         * and one inserted, not one changed in place.
         */
        override fun areItemsTheSame(oldItem: ItemUI, newItem: ItemUI): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ItemUI, newItem: ItemUI): Boolean = oldItem == newItem
    }

    companion object {
        private const val TEXT_VIEW_TYPE = 0
        private const val FILES_VIEW_TYPE = 1

        /** Lines shown of a message that is not the thread's parent. */
        const val COLLAPSED_LINES = 6
    }
}
