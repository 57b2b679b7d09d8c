package app.filepreview.ui

import android.text.Spanned
import app.richtext2.MentionResult
import app.richtext2.RichTextEditor
import com.alrilia.feature.conversation.data.MessageText

/** The text rendered with this editor; a tap on a mention or link goes to onInteractiveItemClick. */
internal fun RichTextEditor.toSpanned(
    text: MessageText,
    linkifyUrls: Boolean,
    linkifyEditable: Boolean,
    onInteractiveItemClick: (MentionResult) -> Unit
): Spanned = RichTextEditor.toSpanned(this, text, linkifyUrls, linkifyEditable, onInteractiveItemClick)
