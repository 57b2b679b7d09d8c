/*
 * Binds a link preview row: the icon, the provider and title lines, a description built from the
 * preview's blocks, a footer for shared messages, and one of three bottom areas (a deleted notice,
 * the shared message's file list or a preview image). The root, file and interactive-text
 * listeners all forward the bound item or its messageId to the CallHandler. One FileAdapter per
 * holder is refilled with submitList on each bind.
 */
package app.conversation.messages

import android.text.SpannedString
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.auth.loadTransformed
import app.auth.loadWithCallbackPlaceholder
import app.auth.setGone
import app.auth.setTextColorRes
import app.auth.setTextOrHide
import app.auth.show
import app.auth.systemDpToPx
import app.chat.attachments.FileAdapter
import app.messages.listeners.CallHandler
import app.text.MessageTextFormatter
import app.text.links.ClickableMovementMethod
import com.alrilia.R
import message.ui.ContentType
import message.ui.LinkPreviewUI
import app.ui.binding.LinkPreviewFilesBinding

class MessageItemViewHolder(
    val binding: LinkPreviewFilesBinding,
    val maxWidth: Int,
    val listener: CallHandler,
    val textFormatter: MessageTextFormatter,
    audioPlayer: AudioPlayer
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind, and the click handlers read it when clicked. Before then, a root
     * click does nothing and a file click passes a null messageId.
     */
    var item: LinkPreviewUI? = null
    val cornerRadius = binding.root.resources.getDimensionPixelSize(R.dimen.corner_radius_small)
    /**
     * Each file click goes to messageAction with the bound item's messageId and the result of
     * unwrap() on this holder.
     */
    val filesAdapter = FileAdapter(audioPlayer, clickListener = {
        listener.messageAction(
            it,
            item?.messageId,
            this@MessageItemViewHolder.unwrap()
        )
    })

    init {
        binding.rvSharedMessageFiles.adapter = filesAdapter
        // Set here and again in bind. The listeners read item when clicked, so they follow later binds.
        binding.root.setOnClickListener { item?.let { listener.linkPreviewClicked(it) } }
    }

    fun bind(item: LinkPreviewUI) {
        this.item = item

        val context = binding.root.context

        with(binding) {
            val iconPath = item.iconUrl
            if (iconPath.isNullOrEmpty()) {
                ivIcon.setGone()
            } else {
                ivIcon.show()
                ivIcon.loadTransformed(iconPath, cornerRadius, placeholderId = R.drawable.ic_user_avatar_24)
            }
            // The provider text sits 10dp from the start when there is no icon, and 8dp when the
            // icon is shown.
            tvProvider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = if (iconPath.isNullOrEmpty()) {
                    10.systemDpToPx()
                } else {
                    8.systemDpToPx()
                }
            }

            val providerTextText = item.providerName
            val providerAuthor = item.author
            // For example, provider "News" and author "Ann" give "News | Ann". Provider null and
            // author "Ann" give "Ann". Provider "News" with an empty author gives "News".
            val providerText = if (!providerTextText.isNullOrEmpty() && !providerAuthor.isNullOrEmpty())
                "$providerTextText | $providerAuthor" else providerTextText ?: providerAuthor
            val title = item.title

            // Without a title, the provider line takes the hyperlink color and the description the
            // body style. With a title, the title takes the hyperlink color and the description
            // the subheadline style.
            if (title.isNullOrBlank()) {
                tvProvider.setTextColorRes(R.color.textColorHyperlink)
                tvDescription.setTextAppearance(R.style.Alrilia_TextAppearance_Body)
            } else {
                tvProvider.setTextColorRes(R.color.textColorPrimary)
                tvTitle.setTextColorRes(R.color.textColorHyperlink)
                tvDescription.setTextAppearance(R.style.Alrilia_TextAppearance_Subheadline)
            }

            tvProvider.setTextOrHide(providerText)
            tvTitle.setTextOrHide(title)

            val blocks = item.blocks
            val defaultText = context.getString(R.string.interactive_elements_default_text)
            val text = textFormatter.joinBlocks(
                defaultText = defaultText,
                blocks = blocks
            )
            // Button clicks in the text report the messageId of the item passed to this call.
            textFormatter.styleInteractiveItems(text) {
                listener.interactiveButtonClick(item.messageId, it)
            }
            if (!text.isBlank()) {
                tvDescription.movementMethod = ClickableMovementMethod()
                tvDescription.show()
                tvDescription.setSpannedMessage(SpannedString.valueOf(text))
            } else {
                tvDescription.setGone()
            }

            val linkType = item.findLinkType()
            val sharedChannelName = item.sharedChannelName
            // Only message links get a footer. It shows the posted-in text with the channel name,
            // or the unknown-channel string when the name is null. When the shared timestamp is
            // not blank, " | " and the timestamp follow.
            if (linkType == ContentType.MESSAGE) {
                val postedIn = context.getString(
                    R.string.message_posted_in_channel,
                    sharedChannelName ?: context.getString(R.string.unknown_channel)
                )
                tvFooter.text = StringBuilder().apply {
                    append(postedIn)
                    val sharedTimestamp = item.sharedTimestamp
                    if (!sharedTimestamp.isBlank()) {
                        append(" | ")
                        append(sharedTimestamp)
                    }
                }.toString()
                tvFooter.show()
            } else {
                tvFooter.setGone()
            }

            val isFilesDeleted = item.filesDeleted
            root.setOnClickListener { this@MessageItemViewHolder.item?.let { listener.linkPreviewClicked(it) } }

            // Deleted files take precedence over the link type. Otherwise message links show the
            // file list, and every other type tries a preview image. The deleted case also removes
            // the root click listener set just above.
            if (isFilesDeleted) {
                filesDeleted.show()
                ivPreviewImage.setGone()
                rvSharedMessageFiles.setGone()
                tvViewMessage.setGone()
                root.setOnClickListener(null)
            } else if (item.findLinkType() == ContentType.MESSAGE) {
                ivPreviewImage.setGone()
                rvSharedMessageFiles.show()
                filesDeleted.setGone()
                // The view-message control is shown only when the shared channel name is known.
                tvViewMessage.isVisible = sharedChannelName != null

                filesAdapter.submitList(item.files)
            } else {
                ivPreviewImage.show()
                filesDeleted.setGone()
                rvSharedMessageFiles.setGone()
                tvViewMessage.setGone()

                // Images use their own url, and videos and links use their thumbnail. Message and
                // unknown types give null, which hides the image view.
                val imageUrl = when (item.findLinkType()) {
                    ContentType.IMAGE -> item.url
                    ContentType.VIDEO,
                    ContentType.LINK -> item.thumbnailUrl
                    ContentType.MESSAGE,
                    ContentType.UNKNOWN -> null
                }

                if (imageUrl != null) {
                    val width = maxWidth
                    val paddingX = 12.systemDpToPx()
                    // 60% of the max width minus 12dp. With maxWidth 1000 and 12dp at 36px: 600 -
                    // 36 = 564px, truncated by toInt.
                    val maxImageHeight: Int = (width * 0.6f - paddingX).toInt()

                    ivPreviewImage.layoutParams.height = maxImageHeight
                    ivPreviewImage.loadWithCallbackPlaceholder(imageUrl)
                } else {
                    ivPreviewImage.setGone()
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
