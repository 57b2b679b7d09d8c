package com.alrilia.feature.conversation.secondary_attachments

import app.richtext2.RichTextEditor
import app.workspace.UserIdStore
import attachments.adapter.AttachmentAdapter

/** The secondary attachments of a message (fields, images, footers), cut to the default lines. */
typealias SecondaryAttachmentAdapter = AttachmentAdapter

/**
 * An attachments list for a message row. With dispatchNestedActions, a tap on an attachment's
 * image hands its url to onEntityClick; without it such taps are ignored.
 */
fun SecondaryAttachmentAdapter(
    formatter: RichTextEditor,
    onEntityClick: (String) -> Unit,
    dateFormatter: UserIdStore,
    dispatchNestedActions: Boolean
): SecondaryAttachmentAdapter =
    AttachmentAdapter(formatter, false, dateFormatter, if (dispatchNestedActions) onEntityClick else { _ -> })
