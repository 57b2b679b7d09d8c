/*
 * Binds a link preview to a card. The card shows an optional icon, a header built from provider
 * and author, a title, a rich-text description and a posted-in footer for shared messages. Below
 * these it shows either a list of attached files or a single preview image. The bound item is kept
 * in boundItem so that the root click listener, set once in init, reports the current url and
 * type. Taps on description spans and file rows go to the same nullable listener, which is also
 * handed to the file list adapter.
 */
package app.filepreview.ui

import android.view.ViewGroup
import app.calls.scope.DateTimeUtils
import app.auth.setTextColorRes
import app.auth.setTextOrHide
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.conversation.files2.FileListAdapter2
import app.insets.ClickableMovementMethod
import app.messageui.LinkPreviewUi
import message.ui.ContentType
import app.richtext2.RichTextEditor
import app.ui.binding.LinkPreviewFilesBinding
import app.ui.dpToPxFromSystem
import app.ui.hide
import app.ui.loadRoundedImage
import app.ui.show
import app.workspace.UserIdStore
import app.audio3.AudioPlayer
import call.queue.CallEventListener
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText

class FileMessageViewHolder(
    val binding: LinkPreviewFilesBinding,
    private val screenWidth: Int,
    val listener: CallEventListener?,
    private val textFormatter: RichTextEditor,
    private val workspaceTimezone: UserIdStore,
    private val imageLoader: AudioPlayer
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val NONE = 0
    }

    /**
     * Replaced on each bind and null before the first one; root clicks do nothing while it is
     * null.
     */
    var boundItem: LinkPreviewUi? = null

    /**
     * Registered once per holder rather than per bind, so it reads boundItem at click time.
     */
    init {
        binding.root.setOnClickListener { boundItem?.let { listener?.onCallStateChanged(it.url, it.findType()) } }
    }

    fun bind(item: LinkPreviewUi) = with(binding) {
        boundItem = item

        val hasNoIcon = item.iconUrl.isNullOrEmpty()
        if (hasNoIcon) {
            ivIcon.hide()
        } else {
            ivIcon.show()
            ivIcon.setAvatar(AvatarArgument.ImageUrl(item.iconUrl.orEmpty()))
        }
        val layoutParams = tvProvider.layoutParams as ViewGroup.MarginLayoutParams
        // The provider text sits 10dp from the start when there is no icon and 8dp when there is
        // one.
        layoutParams.marginStart = if (hasNoIcon) dpToPxFromSystem(10) else dpToPxFromSystem(8)
        tvProvider.layoutParams = layoutParams

        // Provider and author are joined only when both are present
        val hasNoProvider = item.providerName.isNullOrEmpty()
        val hasNoAuthor = item.author.isNullOrEmpty()
        val headerText = if (!hasNoProvider && !hasNoAuthor) {
            "${item.providerName} | ${item.author}"
        } else {
            // Otherwise the provider name is used unless it is null, falling back to the author;
            // if both are null the header is null.
            item.providerName ?: item.author
        }

        val hasNoTitle = item.title.isNullOrBlank()
        // Without a title, the provider line takes the hyperlink color and the description the
        // body appearance. With a title, the provider turns primary, the title takes the hyperlink
        // color and the description the subheadline appearance.
        if (hasNoTitle) {
            tvProvider.setTextColorRes(R.color.textColorHyperlink)
            tvDescription.setTextAppearance(R.style.Alrilia_TextAppearance_Body)
        } else {
            tvProvider.setTextColorRes(R.color.textColorPrimary)
            tvTitle.setTextColorRes(R.color.textColorHyperlink)
            tvDescription.setTextAppearance(R.style.Alrilia_TextAppearance_Subheadline)
        }
        tvProvider.setTextOrHide(headerText)
        tvTitle.setTextOrHide(item.title)

        val hasNoDescription = item.description.isNullOrEmpty()
        if (hasNoDescription) {
            tvDescription.hide()
        } else {
            // Taps on spans inside the description are forwarded to the listener's
            // onSessionChanged.
            tvDescription.text = textFormatter.toSpanned(MessageText(item.description.orEmpty(), null), false, false) {
                listener?.onSessionChanged(it)
            }
            // Set so the view routes taps to the clickable spans built above.
            tvDescription.movementMethod = ClickableMovementMethod.instance
            tvDescription.show()
        }

        // The footer needs all three conditions: a message type, a non-blank channel name and a
        // nonzero timestamp. Anything else hides it.
        if (item.findType() == ContentType.MESSAGE &&
            item.sharedChannelName.isNullOrBlank().not() &&
            item.sharedTimestamp != 0L
        ) {
            val time = DateTimeUtils.formatDateOrEmpty(item.sharedTimestamp, workspaceTimezone)
            val text = root.context.getString(R.string.message_posted_in, item.sharedChannelName, time)
            tvFooter.text = text
            tvFooter.show()
        } else {
            tvFooter.hide()
        }

        val filesToShow = item.files
        if (filesToShow.isEmpty().not()) {
            ivPreviewImage.hide()
            rvSharedMessageFiles.show()

            // A new adapter and layout manager are built on every bind that has files, so the list
            // starts fresh for each bound item.
            val adapter: ListAdapter<FileItem, RecyclerView.ViewHolder> = FileListAdapter2(
                imageLoader,
                listener,
                FileItemClickHandler(this@FileMessageViewHolder)
            )
            rvSharedMessageFiles.layoutManager = LinearLayoutManager(root.context)
            rvSharedMessageFiles.adapter = adapter
            adapter.submitList(filesToShow)
        } else {
            ivPreviewImage.show()
            rvSharedMessageFiles.hide()

            // Images show their own url, videos and links show their thumbnail, and messages and
            // unknown types get no image, which hides the view.
            val imageUrl = when (item.findType()) {
                ContentType.IMAGE -> item.url
                ContentType.VIDEO, ContentType.LINK -> item.thumbnailUrl
                ContentType.MESSAGE, ContentType.UNKNOWN -> null
            }
            if (imageUrl != null) {
                // The height is 60% of the screen width minus 12dp. For example, a 1080px screen
                // at 3x density gives 648 − 36 = 612px.
                val height = ((screenWidth * 0.60F) - dpToPxFromSystem(12)).toInt()
                ivPreviewImage.layoutParams.height = height

                ivPreviewImage.loadRoundedImage(imageUrl)
            } else {
                ivPreviewImage.hide()
            }
        }
    }
}

// The binding names its views by role; these give them the names of their layout ids.
private val LinkPreviewFilesBinding.ivIcon get() = avatar
private val LinkPreviewFilesBinding.ivPreviewImage get() = image
private val LinkPreviewFilesBinding.rvSharedMessageFiles get() = list
private val LinkPreviewFilesBinding.tvDescription get() = description
private val LinkPreviewFilesBinding.tvFooter get() = footer
private val LinkPreviewFilesBinding.tvProvider get() = provider
private val LinkPreviewFilesBinding.tvTitle get() = title
