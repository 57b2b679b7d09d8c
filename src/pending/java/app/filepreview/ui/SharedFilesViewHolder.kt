/*
 * Sets up a view holder for message attachments. It configures a grid of fields whose span widths
 * come from the currently held messageContent, click listeners on the author, author name and
 * bottom image, and a file list that starts hidden. resolveColor turns an attachment color string
 * into a color int. It accepts named keywords, three-digit hex with or without a leading
 * character, null, and anything else Color.parseColor accepts.
 */
package app.filepreview.ui

import android.graphics.Color
import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import onboarding.ActionClickListener
import onboarding.NavigationClickListener
import app.chat.list.AttachmentFieldAdapter
import app.messageui.MessageAttachmentUi
import app.richtext2.RichTextEditor
import app.ui.binding.AttachmentViewHolderBinding
import app.ui.hide
import app.workspace.UserIdStore
import call.queue.CallEventListener
import com.alrilia.R
import compat.ContextResources

class SharedFilesViewHolder(
    internal val binding: AttachmentViewHolderBinding,
    private val screenWidth : Int,
    internal val textFormatter: RichTextEditor,
    showAllFiles: Boolean,
    val listener: CallEventListener,
    internal val workspaceTimezone: UserIdStore
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val NONE = 0
    }

    var messageContent: MessageAttachmentUi? = null

    private val adapter = AttachmentFieldAdapter()

    private val maxFileCount = when (showAllFiles) {
        true -> Int.MAX_VALUE
        false -> 5
    }

    init {
        binding.title.movementMethod = LinkMovementMethod.getInstance()

        binding.fieldsList.run {
            // fieldsList must already have a GridLayoutManager, or this cast throws during
            // construction.
            val gridLayoutManager = layoutManager as GridLayoutManager
            // Fields not marked as half width span both grid columns
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The grid reads messageContent at layout time, so a missing item or a
                    // position past the field list falls back to one column.
                    val field = messageContent?.fields.orEmpty().getOrNull(position)
                    val isFullLine = field?.isHalfWidth == false
                    return if (isFullLine) 2 else 1
                }
            }
            adapter = this@SharedFilesViewHolder.adapter
        }

        binding.author.setOnClickListener(ActionClickListener(1, this))
        binding.authorName.setOnClickListener(NavigationClickListener(1, this))
        binding.bottomImage.setOnClickListener(PreviewClickListener(this))

        binding.rvSharedMessageFiles.hide()

    }

    /**
     * Keywords are checked first, so "good" maps to its resource even though its four characters
     * would otherwise hit the length-4 branch. A value like "#f0a" drops its first character and
     * becomes "#ff00aa", and null gives the medium-emphasis color.
     */
    fun resolveColor(color: String?): Int = when {
        color == "good" -> colorFromResource(R.color.attachmentGood)
        color == "warning" -> colorFromResource(R.color.attachmentWarning)
        color == "danger" -> colorFromResource(R.color.attachmentDangerous)
        color == "alrilia" -> colorFromResource(R.color.attachmentAlrilia)
        color == "pink" -> colorFromResource(R.color.pink)
        color?.length == 3 -> Color.parseColor(color.expandShortHex)
        color?.length == 4 -> Color.parseColor(color.substring(1..3).expandShortHex)
        color == null -> colorFromResource(R.color.colorOnSurfaceMediumEmphasis)
        else -> Color.parseColor(color)
    }

    // Turns a short hex color such as "f0a" into "#ff00aa"
    private val String.expandShortHex: String
        get() = "#" + map { "$it$it" }.joinToString("")

    /**
     * Resolves a color resource against this holder's item view context.
     */
    private fun colorFromResource(resId: Int): Int = ContextResources.Colors
            .getColor(itemView.context, resId)
}
