/*
 * Sets up a holder for a message attachment. Its init wires the fields grid and the author and
 * image click handlers, and hides the shared files view. resolveColor turns an attachment color
 * string into a color int. The span lookup and the click handlers read uiState each time they run,
 * so they follow whatever attachment is stored there and do nothing while it is null.
 */
package app.conversation.messages

import android.graphics.Color
import android.text.method.LinkMovementMethod
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.setGone
import app.binding.AttachmentBinding
import app.listener.AttachmentFieldAdapter
import app.messages.listeners.CallHandler
import app.text.MessageTextFormatter
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.SourceType
import message.ui.ContentType
import message.ui.MessageAttachmentUI

class SharedMessageViewHolder(
    val binding: AttachmentBinding,
    val parentWidth: Int,
    val textFormatter: MessageTextFormatter,
    showAllFiles: Boolean,
    val listener: CallHandler,
    val workspaceTimezone: ActiveWorkspaceStore,
    val messageId: String,
    val subtitle: String?,
    val sourceType: SourceType,
    val messageType: MessageType,
    val isDeleted: Boolean,
    val isEdited: Boolean,
    val isPinned: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    var uiState: MessageAttachmentUI? = null
    val attachmentAdapter = AttachmentFieldAdapter()
    /**
     * With showAllFiles the cap is Int.MAX_VALUE; otherwise it is 5.
     */
    val maxVisibleFiles = if (showAllFiles) Int.MAX_VALUE else 5
    val cornerRadius = binding.root.resources.getDimensionPixelSize(R.dimen.corner_radius_small)

    init {
        with(binding) {
            title.movementMethod = LinkMovementMethod.getInstance()

            // The fields list must already have a GridLayoutManager, or this cast throws. A field
            // with isShort false takes 2 spans. A short field, a position with no field, or a null
            // uiState takes 1.
            fields.run {
                (layoutManager as GridLayoutManager).spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            val isShort: Boolean? = uiState?.fields?.getOrNull(position)?.isShort
                            val shouldSpanAll: Boolean = isShort == false
                            return if (shouldSpanAll) 2 else 1
                        }
                    }
                adapter = attachmentAdapter
            }

            // Both author views open the author's link, when the attachment has
            // one.
            authorImage.setOnClickListener { uiState?.authorLink?.let { listener.onCallStarted(it, ContentType.LINK) } }
            authorName.setOnClickListener { uiState?.authorLink?.let { listener.onCallStarted(it, ContentType.LINK) } }

            // The image opens as media.
            bottomImage.setOnClickListener { uiState?.imageUrl?.let { listener.onCallEnded(it, ContentType.IMAGE) } }
            sharedFiles.setGone()
        }
    }

    /**
     * Named colors map to color resources first. A 3-character string is read as short hex, so
     * "fff" becomes "#ffffff". A 4-character string drops its first character before expanding, so
     * "#abc" becomes "#aabbcc". Null gives the medium-emphasis color. Anything else goes to
     * Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
     */
    fun String?.resolveColor(): Int {
        return when {
            this == "good" -> getColorById(R.color.attachmentGood)
            this == "warning" -> getColorById(R.color.attachmentWarning)
            this == "danger" -> getColorById(R.color.attachmentDangerous)
            this == "alrilia" -> getColorById(R.color.attachmentAlrilia)
            this == "pink" -> getColorById(R.color.pink)
            this != null && this.length == 3 -> Color.parseColor(this.expandShortHex())
            this != null && this.length == 4 -> Color.parseColor(this.substring(1..3).expandShortHex())
            this == null -> getColorById(R.color.colorOnSurfaceMediumEmphasis)
            else -> Color.parseColor(this)
        }
    }

    // Turns a short hex color like "abc" into "#aabbcc"
    fun String.expandShortHex(): String = "#${this.map { "$it$it" }.joinToString("")}"

    /** The color of the attachment's side line; see the receiver form for the accepted values. */
    @JvmName("resolveColorOf")
    fun resolveColor(color: String?): Int = color.resolveColor()

    /** The adapter of the attachment's fields. */
    val adapter: AttachmentFieldAdapter get() = attachmentAdapter

    /**
     * Reads the color through the item view's context.
     */
    fun getColorById(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(itemView.context, resId)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
