package app.chat.embedded

import app.attachment.FileUtils
import app.messageui.LinkPreviewUi
import com.alrilia.feature.database.embedded.getChannelName

/**
 * The link preview row of a saved or searched message: the preview fields as stored, with the
 * linked channel's name and the files of the preview and of the linked message.
 */
fun LinkPreviewEmbedded.toLinkPreviewItem(userId: String): LinkPreviewUi {
    val linkPreview = linkPreviewEntity
    return LinkPreviewUi(
        id = linkPreview.id,
        messageId = linkPreview.messageId,
        workspaceId = linkPreview.workspaceId,
        author = linkPreview.author,
        authorUrl = FileUtils.buildProxyUrl(linkPreview.authorUrl),
        contentLength = linkPreview.contentLength,
        description = linkPreview.description,
        expandedBy = linkPreview.expandedBy,
        height = linkPreview.height,
        hiddenBy = linkPreview.hiddenBy,
        html = linkPreview.html,
        iconHeight = linkPreview.iconHeight,
        iconUrl = linkPreview.iconUrl,
        iconWidth = linkPreview.iconWidth,
        order = linkPreview.order,
        providerName = linkPreview.providerName,
        thumbnailHeight = linkPreview.thumbnailHeight,
        thumbnailUrl = FileUtils.buildProxyUrl(linkPreview.thumbnailUrl),
        thumbnailWidth = linkPreview.thumbnailWidth,
        title = linkPreview.title,
        type = linkPreview.type,
        url = linkPreview.url,
        version = linkPreview.version,
        width = linkPreview.width,
        sharedChannelName = channelWithUser.getChannelName(userId),
        sharedTimestamp = linkPreview.timestamp,
        files = (files + rootFiles).map { it.toFileItem(userId) }
    )
}
