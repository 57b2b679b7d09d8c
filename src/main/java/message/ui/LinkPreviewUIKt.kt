/*
 * Turns a stored link preview embedding into a LinkPreviewUI ready for display, plus a small
 * image-type check. The mapper picks the provider name and icon by preview type, parses the blocks
 * JSON into a MessageText, derives a label for the shared channel, formats the timestamp and maps
 * attached files. It then builds the UI object and only afterwards assigns its formatted blocks,
 * because that step reads isAddonBot and text from the finished object.
 */
@file:JvmName("LinkPreviewUIKt")

package message.ui

import app.attachment.FileUtils
import app.calls.scope.DateTimeUtils
import app.channel.embedded.LinkPreviewEmbedded
import app.json.adapters.BlockListAdapterFactory
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences
import app.workspace.UserIdStore
import app.profile.meLabel
import com.alrilia.feature.conversation.data.MessageText

/**
 * True only for ContentType.IMAGE; every other content type counts as not an image.
 */
internal fun ContentType.isImage(): Boolean {
    return this == ContentType.IMAGE
}

/**
 * Maps a LinkPreviewEmbedded to LinkPreviewUI and formats its blocks.
 */
internal suspend fun LinkPreviewEmbedded.toLinkPreviewUI(
    activeUserId: String,
    messageTextFormatter: MessageTextFormatter,
    workspacePreferences: WorkspacePreferences
): LinkPreviewUI {
    val linkPreview = linkPreviewEntity

    // Determine providerName and iconUrl based on type
    // For type "message", use author data; otherwise use embedded data
    val isMessage = linkPreview.type == "message"
    val providerName: String?
    val iconUrl: String?

    if (isMessage) {
        // Shared messages take name and avatar from the embedded author; with no author both stay
        // null.
        providerName = author?.name
        iconUrl = author?.avatar
    } else {
        providerName = linkPreview.providerName
        iconUrl = linkPreview.iconUrl
    }

    // Build MessageText from description and blocks
    val messageText = MessageText(
        linkPreview.description ?: "",
        linkPreview.blocks?.let { BlockListAdapterFactory.createBlockAdapter().fromJson(it) }
    )

    // Calculate shared channel name when channelWithRawUsers is not null
    val sharedChannelName = channelWithRawUsers?.let { channelWithUsers ->
        val channel = channelWithUsers.channel
        val members = channelWithUsers.members

        // In a direct channel the label joins every member except the active user with the default
        // ", " separator, so members me, Ann and Bo give "Ann, Bo". If only the active user is
        // listed, the label is empty.
        if (channel.isDirect) {
            members
                .filter { it.userId != activeUserId }
                .joinToString(transform = { it.name })
        } else {
            when {
                // Self channels are checked before the archived flag. They use the active member's
                // meLabel and fall back to the channel name if the active user is not among the
                // members.
                channel.isSelf -> members.firstOrNull { it.userId == activeUserId }
                    ?.let { member ->
                        member.meLabel()
                    }
                    ?: channel.name

                // isArchived is nullable, and only an explicit true adds the suffix; null counts
                // as not archived.
                channel.isArchived == true -> "${channel.name} (archived)"
                else -> channel.name
            }
        }
    }

    // Format timestamp
    val sharedTimestamp = DateTimeUtils.formatDateOrEmpty(linkPreview.timestamp, workspacePreferences as UserIdStore)

    // Transform files list
    val filesList = files.map { it.toFileItem(activeUserId) }

    // The blocks hash code is 0 when there are no blocks JSON. blocks is left unset here and
    // filled in after construction.
    val linkPreviewUI = LinkPreviewUI(
        // Entity fields
        id = linkPreview.id,
        messageId = linkPreview.messageId,
        workspaceId = linkPreview.workspaceId,
        author = linkPreview.author,
        authorId = linkPreview.workspaceUserId,
        authorUrl = FileUtils.buildProxyUrl(linkPreview.authorUrl),
        contentLength = linkPreview.contentLength,
        description = linkPreview.description,
        text = messageText,
        expandedBy = linkPreview.expandedBy,
        height = linkPreview.height,
        hiddenBy = linkPreview.hiddenBy,
        html = linkPreview.html,
        iconHeight = linkPreview.iconHeight,
        iconUrl = iconUrl,
        iconWidth = linkPreview.iconWidth,
        order = linkPreview.order,
        providerName = providerName,
        thumbnailHeight = linkPreview.thumbnailHeight,
        thumbnailUrl = FileUtils.buildProxyUrl(linkPreview.thumbnailUrl),
        thumbnailWidth = linkPreview.thumbnailWidth,
        title = linkPreview.title,
        type = linkPreview.type,
        url = linkPreview.url,
        version = linkPreview.version,
        width = linkPreview.width,
        // UI-specific fields
        sharedChannelName = sharedChannelName,
        sharedTimestamp = sharedTimestamp,
        files = filesList,
        isAddonBot = author?.isAddonBot ?: false,
        filesDeleted = linkPreview.filesDeleted,
        messageBlocksHashCode = linkPreview.blocks?.hashCode() ?: 0,
        isSharedMessage = isMessage
    )

    // Format blocks; addon bot previews without blocks use secondary formatting
    linkPreviewUI.blocks = messageTextFormatter.formatMessageText(
        messageText = linkPreviewUI.text,
        isForSecondaryBlocks = linkPreviewUI.isAddonBot && linkPreviewUI.text.blocks.isNullOrEmpty(),
        wrapNumberList = linkPreviewUI.isAddonBot && linkPreviewUI.text.blocks.isNullOrEmpty()
    )

    return linkPreviewUI
}
