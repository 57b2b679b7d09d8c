/*
 * Adapts a flow of FilePreviewItem values into FileUserInfo values for a wrapped downstream
 * collector, emitting exactly one output for each input.
 */
package app.filepreview.jobs

import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import app.attachment.MediaFileType
import kotlinx.coroutines.flow.FlowCollector
import filepreview.FilePreviewItem
import app.preview.FileUserInfo

 internal class CurrentFilePreviewCollector(
    private val collector: FlowCollector<FileUserInfo>,
    private val viewModel: FilePreviewViewModel
) : FlowCollector<FilePreviewItem> {
    override suspend fun emit(value: FilePreviewItem) {
        // Missing owner id, name and avatar become empty strings and a missing upload time becomes
        // 0, so none of these fields is null; the status emoji code is resolved through the view
        // model's emoji repository, and the MIME type goes through MediaFileType.fromMimeType.
        collector.emit(
            FileUserInfo(
                authorId = value.ownerId.orEmpty(),
                authorName = value.ownerName.orEmpty(),
                authorAvatarUrl = value.ownerAvatarUrl.orEmpty(),
                statusEmojiSlug = viewModel.emojisRepository.getEmojiFromEmojiCode(value.ownerStatusEmoji),
                savedTimestamp = value.savedTimestampMilli,
                uploadedTimestamp = value.uploadedAtMs ?: 0L,
                fileName = value.fileName,
                mediaFileType = MediaFileType.fromMimeType(value.fileType)
            )
        )
    }
}
