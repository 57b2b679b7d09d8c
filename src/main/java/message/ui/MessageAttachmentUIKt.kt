/*
 * Converts secondary attachment entities and their fields into display models. Blocks JSON is
 * parsed and formatted as secondary blocks. Image and icon URLs go through the proxy builder, and
 * the plain text becomes a spannable.
 */
package message.ui

import app.attachment.FileUtils
import app.entities.SecondaryAttachmentEntity
import app.json.adapters.BlockListAdapterFactory
import app.text.MessageTextFormatter
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.SecondaryAttachmentField

/**
 * short is true only when short is exactly true; null counts as false.
 */
internal fun SecondaryAttachmentField.toAttachmentField(): AttachmentFieldUI {
    // Title and value are turned into strings with toString, and a null one stays null.
    return AttachmentFieldUI(
        title = title?.toString(),
        value = value?.toString(),
        short = short == true
    )
}

internal suspend fun SecondaryAttachmentEntity.toSecondaryAttachmentUI(
    messageTextFormatter: MessageTextFormatter
): MessageAttachmentUI {
    // The description is empty, so only the parsed blocks carry content. Blocks are null when the
    // entity has no blocks JSON.
    val messageText = MessageText(
        "",
        blocks?.let { BlockListAdapterFactory.createBlockAdapter().fromJson(it) },
    )
    // Attachments always use secondary formatting with no number-list wrapping. Link previews
    // choose this only for addon bots without blocks.
    val uiBlockItems = messageTextFormatter.formatMessageText(
        messageText = messageText,
        isForSecondaryBlocks = true,
        wrapNumberList = false,
    )

    // A null text is replaced by an empty string before the spannable is built, so text is never
    // null.
    return MessageAttachmentUI(
        color = color,
        pretext = pretext,
        authorName = authorName,
        authorLink = authorLink,
        authorIcon = FileUtils.buildProxyUrl(authorIcon),
        thumbnailUrl = FileUtils.buildProxyUrl(thumbnailUrl),
        imageUrl = FileUtils.buildProxyUrl(imageUrl),
        fields = fields?.map { it.toAttachmentField() },
        footer = footer,
        footerIcon = FileUtils.buildProxyUrl(footerIcon),
        text = messageTextFormatter.buildSpannable(this.text ?: "", true, false),
        title = title,
        titleLink = titleLink,
        ts = ts,
        uiBlockItems = uiBlockItems
    )
}
