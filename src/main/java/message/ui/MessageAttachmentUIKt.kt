package message.ui

import app.attachment.FileUtils
import app.entities.SecondaryAttachmentEntity
import app.text.MessageTextFormatter
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.SecondaryAttachmentField

/**
 * short is true only when shortText is exactly true; null counts as false.
 */
internal fun SecondaryAttachmentField.toAttachmentField(): AttachmentFieldUI {
    return AttachmentFieldUI(
        title = title?.toString(),
        value = value?.toString(),
        short = shortText == true
    )
}

/**
 * Description is null here, so only the blocks feed the MessageText. They are always formatted as
 * secondary blocks without number-list wrapping.
 */
internal suspend fun SecondaryAttachmentEntity.toSecondaryAttachmentUI(
    messageTextFormatter: MessageTextFormatter
): MessageAttachmentUI {
    val messageText = MessageText.fromJson(
        description = null,
        blocks = blocks,
    )
    val uiBlockItems = messageTextFormatter.formatMessageText(
        messageText = messageText,
        isForSecondaryBlocks = true,
        wrapNumberList = false,
    )

    // A null text becomes an empty spannable. Icon, thumbnail and image URLs are proxied, but the
    // author and title links are kept as given.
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
