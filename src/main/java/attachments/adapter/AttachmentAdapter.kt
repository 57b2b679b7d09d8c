/*
 * Shows attachment cards in a RecyclerView. bindMessage turns a shared message into a single card,
 * and setSecondaryAttachments shows a given list. Each AttachmentViewHolder fills one card from a
 * SecondaryAttachmentItem: a tinted side line, pretext, author, either a thumbnail or a bottom
 * image, a linked title, formatted text, a field grid and a footer. The adapter's message field is
 * state shared with the holders. The two submit methods set or clear it before submitting, and
 * holders read it both while binding and when clicked. Clicks flow through small handler objects
 * into the adapter's callback fields.
 */
package attachments.adapter

import app.drafts.isEmpty
import actions.ShowFullMessageAction
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import app.calls.scope.DateTimeUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.conversation.SharedMessageItem
import app.conversation.files2.FileListAdapter
import app.conversation.files2.SimpleFileItem
import android.view.View
import app.insets.ClickableMovementMethod
import app.richtext2.MentionResult
import app.richtext2.RichTextEditor
import app.ui.binding.AttachmentViewHolderBinding
import app.ui.loadRoundedImage
import app.workspace.UserIdStore
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.conversation.data.MessageText
import fields.SecondaryFieldAdapter
import timber.log.Timber
import views.bindText
import android.content.Intent

/**
 * expanded decides the text line cap. workspaceTimezone is only used to format an item's ts in the
 * footer. onImagePreviewClick receives the bottom image URL.
 */
class AttachmentAdapter(
        private val textFormatter: RichTextEditor,
        private val expanded: Boolean,
        private val workspaceTimezone: UserIdStore,
        private val onImagePreviewClick: (String) -> Unit) : ListAdapter<SecondaryAttachmentItem, RecyclerView.ViewHolder>(AttachmentDiffCallback) {

    /**
     * Non-null only after bindMessage. While it is set, holders show the message's files and
     * attach the root and "view full message" click listeners.
     */
    private var message: SharedMessageItem? = null
    /**
     * For example, expanded false caps each card's text at 7 lines, while expanded true leaves it
     * effectively uncapped.
     */
    private val maxLines: Int = if (expanded) Int.MAX_VALUE else DEFAULT_MAX_LINES
    /**
     * These four callback fields are initialised to the no-op objects. FileIdClickHandler and
     * AttachmentActionHandler call the file and action callbacks; the root and viewFullMessage
     * listeners call onMessageClick and onTextClick.
     */
    val onFileClick: (String) -> Unit = FileCallbackNoop
    val onMessageClick: (SharedMessageItem) -> Unit = MessageCallbackNoop
    val onActionClick: (MentionResult) -> Unit = ActionCallbackNoop
    val onTextClick: (String) -> Unit = TextCallbackNoop

    /**
     * Builds one item from the message and stores the message before submitting it. That order
     * means the bind that follows already sees adapter.message. The item's ts is null, so the
     * footer shows exactly the string built here.
     */
    fun bindMessage(message: SharedMessageItem) {
        val msg = message
        this.message = msg
        val authorName = msg.authorName
        val text = msg.text
        val avatar = msg.authorAvatarUrl
        val channelName = msg.channelName
        val timestamp = msg.timestamp
        // isBlank treats whitespace-only channel names as missing. For example, channel "  " with
        // author "Ann" gives "Posted in Ann | …".
        val channelNameString = if (channelName.isBlank()) msg.authorName else channelName

        val footer = "Posted in $channelNameString | $timestamp"

        val item = SecondaryAttachmentItem(
            color = "#e1e8ec",
            authorName = authorName,
            authorIcon = avatar,
            text = text,
            footer = footer,
            pretext = null,
            authorLink = null,
            thumbnailUrl = null,
            imageUrl = null,
            footerIcon = null,
            title = null,
            titleLink = null,
            fields = null,
            ts = null,
        )
        // Replaces whatever list was shown with this single card.
        submitList(listOf(item))
    }

    /**
     * Shows the message's own secondary attachments, with no shared message behind them.
     */
    fun setSecondaryAttachments(attachments: List<SecondaryAttachmentItem>) {
        // Cleared before submitting, so cards bound afterwards hide the shared files list and skip
        // setting click listeners. Listeners already set by earlier binds read the null message at
        // click time and do nothing.
        message = null
        submitList(attachments)
    }

    /**
     * The cast holds because onCreateViewHolder returns an AttachmentViewHolder for every
     * viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AttachmentViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the view itself.
        val binding = AttachmentViewHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
        return AttachmentViewHolder(binding, this)
    }

    class AttachmentViewHolder(
            val binding: AttachmentViewHolderBinding,
            val adapter: AttachmentAdapter) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set at the start of bind. The click listeners in init dereference it with !!, so they
         * rely on bind having run first.
         */
        var item: SecondaryAttachmentItem? = null

        init {
            with(binding) {
                // Lets the URLSpan or Linkify links that bind puts into the title respond to taps.
                tvTitle.movementMethod = LinkMovementMethod.getInstance()

                // The layout must provide a GridLayoutManager or this cast throws. The lookup
                // reads this holder's current item, so span sizes follow whatever was bound last.
                val layoutManager = rvFields.layoutManager as GridLayoutManager
                layoutManager.spanSizeLookup = AttachmentSpanSizeLookup(this@AttachmentViewHolder)

                // One listener serves both the avatar and the author name. It opens authorLink
                // with an ACTION_VIEW intent.
                val authorClickListener = View.OnClickListener {
                    val url = item!!.authorLink
                    // A null or invalid URL is ignored without feedback.
                    if (url != null && URLUtil.isValidUrl(url)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = android.net.Uri.parse(url)
                        itemView.context?.startActivity(intent)
                    }
                }
                ivAuthor.setOnClickListener(authorClickListener)
                tvAuthorName.setOnClickListener(authorClickListener)

                val imageClickListener = View.OnClickListener {
                    item!!.imageUrl?.let { imageUrl -> adapter.onImagePreviewClick(imageUrl) }
                }
                ivImageBottom.setOnClickListener(imageClickListener)
            }
        }

        /**
         * Doubles each character and prefixes '#'. For example, "f0a" becomes "#ff00aa".
         */
        private fun expandShortHex(shortHex: String): String {
            return "#" + shortHex.map { "$it$it" }.joinToString("")
        }
        private fun resolveColor(resId: Int):Int {
            return ContextCompat.getColor(itemView.context, resId)
        }

        /**
         * Named styles map to color resources, and null or "" maps to the divider color. For any
         * other value, length 3 is short hex without '#', and length 4 is treated as '#' plus
         * short hex. Everything else goes to Color.parseColor unchanged, which throws for strings
         * it cannot parse.
         */
        private fun colorForStyle(style: String?):Int {
            return when (style) {
                "good"      -> resolveColor(R.color.attachmentGood)
                "warning"   -> resolveColor(R.color.attachmentWarning)
                "danger"    -> resolveColor(R.color.attachmentDangerous)
                "alrilia"    -> resolveColor(R.color.attachmentAlrilia)
                // Only the literal null or empty string reaches this branch; blank but non-empty
                // styles fall to the hex parsing.
                null, ""    -> resolveColor(R.color.dividerColor1)
                else        ->
                    when (style.length) {
                        // For example, "abc" becomes "#aabbcc".
                        3 -> Color.parseColor(expandShortHex(style))
                        // Drops the first character whatever it is. For example, "#f0a" becomes
                        // "f0a", then "#ff00aa".
                        4 -> Color.parseColor(expandShortHex(style.substring(1,4)))
                        else -> Color.parseColor(style)
                    }
            }
        }

        /**
         * Binds every view on each call, so nothing from a previous item survives recycling. Each
         * section sets both content and visibility.
         */
        fun bind(data: SecondaryAttachmentItem) {
            item = data
            with (binding) {
                // A bad color string makes parseColor throw IllegalArgumentException, which is a
                // RuntimeException. The catch logs it and tints with the divider color, so the
                // line is always tinted.
                try {
                    verticalLine.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        colorForStyle(data.color), BlendModeCompat.SRC_ATOP)
                } catch (exception: RuntimeException) {
                    Timber.e(exception)
                    verticalLine.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        resolveColor(R.color.dividerColor1), BlendModeCompat.SRC_ATOP)
                }

                // A null pretext is formatted as empty text rather than skipped.
                tvPretext.bindText(adapter.textFormatter.toSpanned(MessageText(data.pretext ?: "", null), highlightMentions = true))
                tvPretext.movementMethod = ClickableMovementMethod.getInstance()

                // The avatar shows only when there is an author name and authorIcon is a valid
                // URL. A valid icon with an empty name stays hidden.
                if (data.authorName.isNullOrEmpty()) {
                    ivAuthor.isGone = true
                } else {
                    val authorUrl = data.authorIcon
                    val isValid = URLUtil.isValidUrl(authorUrl)
                    ivAuthor.isVisible = isValid
                    if (isValid) {
                        // The !! holds because URLUtil.isValidUrl returns false for null.
                        ivAuthor.setAvatar(AvatarArgument.ImageUrl(authorUrl!!))
                    }
                }

                tvAuthorName.bindText(data.authorName)

                // The thumbnail is shown only when there is no bottom image
                if (data.imageUrl.isNullOrEmpty()) {
                    // The thumbnail appears only when there is no bottom image and its own URL is
                    // valid.
                    loadImage(ivThumbnail, data.thumbnailUrl)
                } else {
                    ivThumbnail.isGone = true
                }

                // With no title, Linkify runs over the bound text. With a title but a missing or
                // invalid titleLink, Linkify marks web URLs and emails found inside the title.
                tvTitle.bindText(data.title)
                val titleText = data.title
                if (titleText.isNullOrEmpty()) {
                    Linkify.addLinks(tvTitle, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                } else {
                    val titleLink = data.titleLink
                    // Otherwise the whole title becomes one URLSpan pointing at titleLink,
                    // replacing the text set just above.
                    if (titleLink.isNullOrEmpty() || !URLUtil.isValidUrl(titleLink)) {
                        Linkify.addLinks(tvTitle, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                    } else {
                        val spannableText = SpannableString(titleText)
                        val span = URLSpan(titleLink)
                        spannableText.setSpan(span, 0, titleText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvTitle.text = spannableText
                    }
                }

                // Comes from the adapter, so every card in one adapter shares the same cap.
                textValue.maxLines = adapter.maxLines
                // Visibility follows the imported MessageText.isEmpty extension.
                textValue.isGone = data.text.isEmpty()
                // Mention clicks in the text go through AttachmentActionHandler to
                // adapter.onActionClick.
                textValue.text = adapter.textFormatter.toSpanned(
                    messageText = data.text,
                    highlightMentions = true,
                    onClick = AttachmentActionHandler(adapter)
                )
                textValue.movementMethod = ClickableMovementMethod.getInstance()

                // post queues the action on the view's message queue, so it runs after this bind
                // returns rather than during it.
                viewFullMessage.post(ShowFullMessageAction(binding, 2, adapter))

                // A fresh SecondaryFieldAdapter is created on every bind that has fields; the span
                // lookup lays them out in the grid.
                rvFields.isGone = data.fields.isNullOrEmpty()
                if (!data.fields.isNullOrEmpty()) {
                    rvFields.adapter = SecondaryFieldAdapter().apply { submitList(data.fields) }
                }

                // Shown only for a valid imageUrl, and clicking it passes the URL to
                // onImagePreviewClick.
                loadImage(ivImageBottom, data.imageUrl)

                // The footer icon follows the same rule as the avatar: it is hidden without footer
                // text and shown only for a valid URL.
                if (data.footer.isNullOrEmpty()) {
                    ivFooter.isGone = true
                } else {
                    val url = data.footerIcon
                    val isValid = URLUtil.isValidUrl(url)
                    ivFooter.isVisible = isValid
                    if (isValid) {
                        ivFooter.setAvatar(AvatarArgument.ImageUrl(url!!))
                    }
                }

                // ts is formatted with the workspace timezone; a null ts leaves timestamp null.
                val timestamp = data.ts?.let {
                    DateTimeUtils.formatDateOrEmpty(it, adapter.workspaceTimezone)
                }
                val footer = data.footer
                // For example, footer "F" with timestamp "T" gives "F | T". Footer alone gives
                // "F", timestamp alone gives "T", and neither gives "".
                val footerText = when {
                    footer != null && timestamp != null -> "$footer | $timestamp"
                    footer != null -> footer
                    timestamp != null -> timestamp
                    else -> ""
                }
                tvFooter.bindText(footerText)


                // Shared files are shown and these click listeners are set only after bindMessage
                // has stored a message.
                if (adapter.message == null) sharedFilesList.isGone = true
                // Runs only while bindMessage's message is stored. Null or empty files hide the
                // list.
                adapter.message?.let { msg ->
                    if (msg.files.isNullOrEmpty()) {
                        sharedFilesList.isGone = true
                    } else {
                        sharedFilesList.isVisible = true
                        // Each file is reduced to its id and name. A click passes the id through
                        // FileIdClickHandler to adapter.onFileClick.
                        val simpleItems = msg.files.map {
                            SimpleFileItem(id = it.id, name = it.name)
                        }
                        sharedFilesList.adapter = FileListAdapter().apply {
                            submitList(simpleItems)
                            onItemClick = FileIdClickHandler(adapter)
                        }
                    }
                    // Read at click time; without a shared message (or its sharedInMessageId) the
                    // click does nothing.
                    root.setOnClickListener { adapter.message?.let(adapter.onMessageClick) }
                    viewFullMessage.setOnClickListener { adapter.message?.sharedInMessageId?.let(adapter.onTextClick) }
                }
            }
        }

        companion object {
            /**
             * Visibility is decided first and the load happens only when visible. The !! holds
             * because isValidUrl(null) is false.
             */
            fun loadImage(imageView: ImageView, url: String?) {
                imageView.isVisible = URLUtil.isValidUrl(url)
                if (imageView.isVisible) {
                    imageView.loadRoundedImage(url!!)
                }
            }
        }
    }

    /**
     * Both checks compare the whole data class. Any change in any property makes the new item a
     * different item to DiffUtil, not an updated one.
     */
    object AttachmentDiffCallback : DiffUtil.ItemCallback<SecondaryAttachmentItem>() {
        override fun areItemsTheSame(oldItem: SecondaryAttachmentItem, newItem: SecondaryAttachmentItem): Boolean {
            return oldItem == newItem
        }
        override fun areContentsTheSame(oldItem: SecondaryAttachmentItem, newItem: SecondaryAttachmentItem): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * Line cap for text in cards that are not expanded.
         */
        private const val DEFAULT_MAX_LINES = 7
    }
}
