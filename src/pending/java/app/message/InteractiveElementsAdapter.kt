/*
 * Renders a list of message attachments, binding each MessageAttachmentUI into an
 * AttachmentBinding row with a coloured side bar, pretext, author, thumbnail or bottom image,
 * linked title, styled body text, a field grid and a dated footer. ViewHolder stores the bound
 * item and supplies the colour and image helpers that onBindViewHolder calls. Its init block wires
 * click listeners and the field grid's InteractiveSpanSizeLookup once per row, and that lookup
 * reads the holder's item to size each cell. When the adapter-level preview is set, rows bound
 * after that also get a shared-file list and a full-message click.
 */
package app.message

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadTransformed
import app.binding.AttachmentBinding
import app.calls.scope.DateTimeUtils
import app.chat.attachments.FileListAdapter
import app.chat.attachments.SimpleFileItem
import app.callbacks.ActionDispatcher2
import app.click.ClickHandler
import app.click.ViewClickHandler
import app.feature.callbacks.ActionCallback
import app.feature.lambdas.MessageLambda
import app.listener.AttachmentFieldAdapter
import app.text.MessageTextFormatter
import app.text.links.ClickableMovementMethod
import app.ui.item.ViewClickListener
import app.auth.setTextOrHide
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import message.ui.LinkPreviewUI
import message.ui.MessageAttachmentUI
import timber.log.Timber

class InteractiveElementsAdapter(
    private val textFormatter: MessageTextFormatter,
    private val showImages: Boolean,
    private val workspaceTimezone: ActiveWorkspaceStore,
    private val onImagePreviewClick: (String) -> Unit,
) : ListAdapter<MessageAttachmentUI, InteractiveElementsAdapter.ViewHolder>(DiffCallback) {

    /**
     * Read only inside onBindViewHolder, so assigning it affects rows bound later, not rows
     * already on screen.
     */
    var data: LinkPreviewUI? = null
    /**
     * With images shown the body is never clamped. Otherwise it is cut to 7 lines, which is also
     * the limit the full-message button is measured against.
     */
    private val maxLines = if (showImages) Int.MAX_VALUE else 7
    private val messageLambda = MessageLambda(9)
    private val actionCallback = ActionCallback(3)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is cast to RecyclerView, so this adapter must only be attached to a
        // RecyclerView.
        return ViewHolder(AttachmentBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is stored on the holder before anything else, because the holder's span lookup
        // and click listeners read it back later.
        holder.data = getItem(position)
        val item = holder.data
        val binding = holder.binding

        // parseColor can throw on a malformed colour string, since toColorInt rejects unknown
        // formats. Any RuntimeException is logged and the bar falls back to the divider colour.
        try {
            // Set Vertical line color
            binding.verticalLine.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(holder.parseColor(item.color), BlendModeCompat.SRC_ATOP)
            )
        } catch (e: RuntimeException) {
            Timber.e(e)
            binding.verticalLine.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(holder.resolveColor(R.color.dividerColor1), BlendModeCompat.SRC_ATOP)
            )
        }

        with(binding.pretext) {
            val text = textFormatter.buildSpannable(item.pretext ?: "", allowApplyEmojiSpanColor = true)
            setTextOrHide(text)
            movementMethod = ClickableMovementMethod.instance
        }

        // The author icon is considered only when an author name exists. Even then, bindImage
        // hides it unless the icon URL is valid.
        binding.authorImage.apply {
            if (item.authorName.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                holder.bindImage(this, item.authorIcon)
            }
        }

        binding.authorName.setTextOrHide(item.authorName)

        // The thumbnail appears only when there is no main image, so the two never show together.
        // The main image is bound to bottomImage further down.
        binding.thumbnail.apply {
            if (item.imageUrl.isNullOrEmpty()) {
                holder.bindImage(this, item.thumbnailUrl)
            } else {
                visibility = View.GONE
            }
        }

        val title = item.title
        val titleLink = item.titleLink
        // Hide Title TextView if Title is null or empty
        binding.title.setTextOrHide(title)

        // Make the whole title a link to titleLink when it is a valid URL
        if (!title.isNullOrEmpty() && !titleLink.isNullOrEmpty() && URLUtil.isValidUrl(titleLink)) {
            // The URLSpan covers the full title, from 0 to its length. The LinkMovementMethod set
            // in the holder's init makes it tappable.
            val spannableString = SpannableString(title)
            spannableString.setSpan(URLSpan(titleLink), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.title.setText(spannableString)
        } else {
            // Without a usable titleLink, Linkify scans the title for web URLs and email addresses
            // instead.
            Linkify.addLinks(binding.title, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        }

        var text = item.text
        if (text.isEmpty()) {
            // Fall back to the default text when the attachment has none
            val fallbackText = binding.root.context.getString(R.string.interactive_elements_default_text)
            // The fallback is the default string joined with the item's block items, so a row with
            // empty text can still show body content.
            text = MessageTextFormatter.joinBlocks(fallbackText, item.uiBlockItems)
        }

        with(binding.textValue) {
            maxLines = this@InteractiveElementsAdapter.maxLines
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            if (text.isNotEmpty()) {
                textFormatter.styleInteractiveItems(
                    (text as Spannable),
                    ActionDispatcher2(8, this@InteractiveElementsAdapter)::invoke
                )
                setSpannedMessage(SpannedString.valueOf(text))
            }
            movementMethod = ClickableMovementMethod.instance
        }

        // Posted so it runs after layout, when lineCount is known. When maxLines is Int.MAX_VALUE,
        // lineCount can never exceed it, so the button stays hidden.
        binding.viewFullMessage.post {
            // Show "view full message" button only if there's more content than we show
            binding.viewFullMessage.visibility =
                if (binding.textValue.lineCount > maxLines) View.VISIBLE else View.GONE
        }

        binding.fields.apply {
            visibility = if (!item.fields.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!item.fields.isNullOrEmpty()) {
                adapter = AttachmentFieldAdapter()
            }
        }

        holder.bindImage(binding.bottomImage, item.imageUrl)

        binding.footerImage.apply {
            if (item.footer.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                holder.bindImage(this, item.footerIcon)
            }
        }

        binding.footer.apply {
            // footerDate is null only when ts is null.
            val footerDate = item.ts?.run { DateTimeUtils.formatDateOrEmpty(this, workspaceTimezone) }

            // The footer and date are joined with a bar: a footer of "Bot" plus a formatted date D
            // gives "Bot | D". Either part alone is used as is, and if both are missing the text
            // is empty.
            val footerText = when {
                item.footer != null && footerDate != null -> "${item.footer} | $footerDate"
                item.footer != null -> item.footer
                footerDate != null -> footerDate
                else -> ""
            }
            setTextOrHide(footerText)
        }

        // Shared files list and the "view full message" click, only when a preview is set
        data?.let { data ->
            val files = data.files
            // Visibility is set on both branches because holders are recycled, and a row that once
            // showed files must hide them again.
            if (files.isNullOrEmpty()) {
                binding.sharedFiles.visibility = View.GONE
            } else {
                binding.sharedFiles.visibility = View.VISIBLE
                with(binding.sharedFiles) {
                    val fileListAdapter = FileListAdapter()
                    fileListAdapter.submitList(files.map { SimpleFileItem(it.id, it.name) })
                    adapter = fileListAdapter
                }
            }
            binding.viewFullMessage.setOnClickListener(ClickHandler(19, this@InteractiveElementsAdapter))
        }

    }

    /**
     * Declared inner so its listeners can reach the adapter instance.
     */
    inner class ViewHolder(
        val binding: AttachmentBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        lateinit var data: MessageAttachmentUI

        /**
         * Lets InteractiveSpanSizeLookup check whether the item has been set before reading it,
         * since a lateinit property throws when read uninitialised.
         */
        val isDataInitialized: Boolean
            get() = ::data.isInitialized

        /**
         * Runs once per created holder rather than per bind, so listeners and the span lookup
         * survive recycling and read whatever item is bound at click or layout time.
         */
        init {
            binding.apply {
                // Without a movement method, the URLSpan placed on the title would not respond to
                // taps.
                title.movementMethod = LinkMovementMethod.getInstance()
                (fields.layoutManager as GridLayoutManager).spanSizeLookup = InteractiveSpanSizeLookup(this@ViewHolder)
                val authorClickHandler = ViewClickHandler(18, this@ViewHolder)
                authorImage.setOnClickListener(authorClickHandler)
                authorName.setOnClickListener(authorClickHandler)
                bottomImage.setOnClickListener(ViewClickListener(this@ViewHolder, 6, this@InteractiveElementsAdapter))
            }
        }

        // Expands a short hex color such as "abc" to "#aabbcc"
        private fun String.expandShortHex(): String {
            return "#" + this.map { "$it$it" }.joinToString("")
        }

        /**
         * Visibility follows URL validity: a null or invalid URL hides the view and skips loading
         * entirely.
         */
        fun bindImage(imageView: ImageView, url: String?) {
            imageView.isVisible = URLUtil.isValidUrl(url)

            if (imageView.isVisible) {
                imageView.loadTransformed(url, placeholderId = null)
            }
        }

        fun resolveColor(colorResource: Int) =
            ContextCompat.getColor(itemView.context, colorResource)

        /**
         * Named keywords map to theme colours, and null or empty falls back to the divider colour.
         * A 3-character value such as "f0a" becomes "#ff00aa". A 4-character value such as "#abc"
         * drops its first character and expands the same way to "#aabbcc". Any other string goes
         * straight to toColorInt.
         */
        fun parseColor(hexColor: String?) = when {
            hexColor == "good" -> resolveColor(R.color.attachmentGood)
            hexColor == "warning" -> resolveColor(R.color.attachmentWarning)
            hexColor == "danger" -> resolveColor(R.color.attachmentDangerous)
            hexColor == "alrilia" -> resolveColor(R.color.attachmentAlrilia)
            hexColor.isNullOrEmpty() -> resolveColor(R.color.dividerColor1)
            hexColor.length == 3 -> hexColor.expandShortHex().toColorInt()
            hexColor.length == 4 -> hexColor.substring(1..3).expandShortHex().toColorInt()
            else -> hexColor.toColorInt()
        }
    }

    /**
     * Both checks use equality, so an item with any changed property counts as a removal plus an
     * insertion, never as an in-place change. areContentsTheSame therefore only ever returns true.
     */
    object DiffCallback : DiffUtil.ItemCallback<MessageAttachmentUI>() {
        override fun areItemsTheSame(
            oldItem: MessageAttachmentUI,
            newItem: MessageAttachmentUI
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: MessageAttachmentUI,
            newItem: MessageAttachmentUI
        ) = oldItem == newItem
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
