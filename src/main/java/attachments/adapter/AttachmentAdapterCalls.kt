package attachments.adapter

import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.insets.ClickableMovementMethod
import app.richtext2.MentionResult
import app.richtext2.RichTextEditor
import app.ui.binding.AttachmentViewHolderBinding
import com.alrilia.feature.conversation.data.MessageText

/*
 * The views of the attachment row under the names the adapter uses.
 */
internal val AttachmentViewHolderBinding.verticalLine: ImageView get() = vLineVertical
internal val AttachmentViewHolderBinding.textValue: TextView get() = tvTextValue
internal val AttachmentViewHolderBinding.viewFullMessage: TextView get() = tvViewFullMessage
internal val AttachmentViewHolderBinding.sharedFilesList: RecyclerView get() = rvSharedMessageFiles

/**
 * The attachment text with its mentions shown by label; [highlightMentions] is the only mode the
 * editor has, so both values give the same text. Mentions and links go to [onClick].
 */
internal fun RichTextEditor.toSpanned(
    messageText: MessageText,
    highlightMentions: Boolean,
    onClick: (MentionResult) -> Unit = {},
): Spanned = RichTextEditor.toSpanned(this, messageText, onInteractiveItemClick = onClick)

internal fun ClickableMovementMethod.Companion.getInstance(): ClickableMovementMethod = instance

/**
 * A row of the shared files list, from the file's id and name.
 */
internal fun SimpleFileItem(id: String, name: String) =
    app.conversation.files2.SimpleFileItem(fileId = id, fileName = name)
