package app.draft

import app.attachments.TempFileItem
import app.text.MessageTextFormatter
import com.alrilia.feature.conversation.data.MessageText

/**
 * The id of the uploaded file of an attachment, null while it uploads.
 */
internal val TempFileItem.fileId: String? get() = remoteFileId

/**
 * The id of the upload job of an attachment still uploading.
 */
internal val TempFileItem.tempFileId: Int? get() = uploadJobId

/**
 * The text of a draft as shown in the drafts list.
 */
internal suspend fun MessageTextFormatter.format(text: MessageText) = formatMessageText(text)
