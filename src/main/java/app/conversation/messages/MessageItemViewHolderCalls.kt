package app.conversation.messages

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.messages.listeners.CallHandler
import app.text.MessageTextFormatter
import app.ui.binding.LinkPreviewFilesBinding
import com.alrilia.R
import com.alrilia.feature.conversation.EmojiImageTextView
import com.alrilia.feature.conversation.FileItem
import message.ui.AttachmentFieldUI
import message.ui.BlockUI
import message.ui.LinkPreviewUI

/*
 * The message holders' calls on their bindings, listener and formatter, over the members these
 * have.
 */

/** The link preview's icon: the image of its avatar view. */
internal val LinkPreviewFilesBinding.ivIcon: ImageView get() = avatar.binding.imageViewAvatar

internal val LinkPreviewFilesBinding.ivPreviewImage: ImageView get() = image

internal val LinkPreviewFilesBinding.rvSharedMessageFiles: RecyclerView get() = list

internal val LinkPreviewFilesBinding.tvDescription: EmojiImageTextView get() = description as EmojiImageTextView

internal val LinkPreviewFilesBinding.tvFooter: TextView get() = footer

internal val LinkPreviewFilesBinding.tvProvider: TextView get() = provider

internal val LinkPreviewFilesBinding.tvTitle: TextView get() = title

internal val LinkPreviewFilesBinding.tvViewMessage: TextView get() = requireNotNull(root.findViewById<TextView>(R.id.tvViewFullMessage))

/** The notice shown in place of a shared message's files once they were deleted. */
internal val LinkPreviewFilesBinding.filesDeleted: View get() = requireNotNull(root.findViewById<View>(R.id.filesDeleted))

/** The link preview was clicked: its link opens as its kind of content. */
internal fun CallHandler.linkPreviewClicked(item: LinkPreviewUI) = onCallStarted(item.url, item.findLinkType())

/** A file of a shared message was clicked. */
internal fun CallHandler.messageAction(file: FileItem, messageId: String?, holder: RecyclerView.ViewHolder) =
    onFileShared(file)

/** The holder itself, as the file actions pass it along. */
internal fun RecyclerView.ViewHolder.unwrap(): RecyclerView.ViewHolder = this

/** The text of the blocks, or [defaultText] when they have none (see the companion's joinBlocks). */
internal fun MessageTextFormatter.joinBlocks(defaultText: String?, blocks: List<BlockUI>?) =
    MessageTextFormatter.joinBlocks(defaultText, blocks)

/** An interactive element of the message's text was clicked. */
internal fun CallHandler.interactiveButtonClick(messageId: String, item: app.text.InteractiveItem) = onCallUpdated(item)

internal val AttachmentFieldUI.isShort: Boolean? get() = short
