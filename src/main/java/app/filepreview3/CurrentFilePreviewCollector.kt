/*
 * Turns a flow of preview items into a flow of FileUserInfo. Each value emitted here is converted
 * and passed straight to the wrapped upstream collector. The status emoji is resolved through the
 * view model's emoji repository.
 */
package app.filepreview3

import app.activity.launchers.MimeType
import app.filepreview2.FilePreviewItem
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import files.preview.FileUserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentFilePreviewCollector<T>(
    private val upStreamCollector: FlowCollector<FileUserInfo>,
    private val viewModel: FilePreviewViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // value is cast to FilePreviewItem whatever T is, so any other type throws ClassCastException.
        val fileItem = value as FilePreviewItem
        // Nullable owner fields become empty strings and a missing upload time becomes 0L, so
        // FileUserInfo always gets non-null values. The file type is parsed from the item's MIME
        // string.
        upStreamCollector.emit(FileUserInfo(
            id = fileItem.ownerId.orEmpty(),
            name = fileItem.ownerName.orEmpty(),
            avatarUrl = fileItem.ownerAvatarUrl.orEmpty(),
            statusEmoji = viewModel.emojisRepository.getEmojiValue(fileItem.ownerStatusEmoji),
            savedTimestampMilli = fileItem.savedTimestampMilli,
            uploadedAtMs = fileItem.uploadedAtMs ?: 0L,
            fileName = fileItem.name,
            fileType = MimeType.MimeTypeFactory.fromMimeType(fileItem.fileType)
        ))
    }
}
