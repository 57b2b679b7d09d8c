package app.filepreview3

import app.activity.launchers.MimeType
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import files.preview.FileUserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentFilePreviewCollector<T>(
    private val upStreamCollector: FlowCollector<FileUserInfo>,
    private val viewModel: FilePreviewViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // value is cast to FileItem whatever T is, so any other type throws ClassCastException.
        val fileItem = value as FileItem
        // Missing owner fields become empty strings and a missing upload time becomes 0.
        // savedTimestampMilli stays nullable.
        upStreamCollector.emit(FileUserInfo(
            userAvatarId = fileItem.ownerId.orEmpty(),
            userName = fileItem.ownerName.orEmpty(),
            userAvatarUrl = fileItem.ownerAvatarUrl.orEmpty(),
            userEmoticonUrl = viewModel.emojisRepository.getEmojiUrl(fileItem.ownerStatusEmoji),
            savedTimestampMilli = fileItem.savedTimestampMilli,
            uploadedAtMs = fileItem.uploadedAtMs ?: 0L,
            fileName = fileItem.name,
            mediaType = MimeType.MimeTypeFactory.fromMimeType(fileItem.fileType)
        ))
    }
}
