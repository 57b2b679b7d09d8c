/*
 * Records a finished upload. It looks up the job row for the item, builds a message file entry
 * from the remote file and that row, stores the entry according to the upload type, and updates
 * the matching temporary message.
 */
package app.upload

import app.attachment2.AttachmentItem
import app.attachment2.UploadType
import app.util.FileUtils
import app.calls.scope.DateTimeUtils
import app.users.CommonUtils
import com.alrilia.feature.files.api.model.RemoteFile
import java.io.File

/**
 * Handles the successful upload of a file.
 */
internal class SuccessfulUploadHandler(
    private val service: FileUploadingService,
    private val item: AttachmentItem,
    private val file: RemoteFile,
    private val parentId: String,
    private val localFile: File
) {
    suspend operator fun invoke(): Any {
        val fileDetails = service.filesUploadJobDao.fetchCount(item.fileId)
        // Without a job row nothing is stored, and a FileDeleteCoroutine for the parent and the
        // remote file id is returned instead of Unit.
        if (fileDetails == null) {
            return app.share.providers.FileDeleteCoroutine(parentId, file.id)
        }
        val fileName = fileDetails.remoteUrl.orEmpty()
        val isPublic  = file.audioRecording
        // A web URL is kept as the stored path; any other path is replaced with the local file's
        // path.
        val localPath = item.localPath.let { path ->
            if (CommonUtils.isWebUrl(path)) path else localFile.path
        }
        val fileItem = FileUtils.toMessageFileItem(
            file = file,
            thumbnailUrl = fileName,
            remoteUrl = parentId,
            remoteKey = fileDetails.remoteKey,
            isPublic = isPublic,
            storagePath = localPath,
            creationDate = DateTimeUtils.currentEpochMillis(),
            alriliaFileId = item.fileId,
        )
        when (item.uploadType) {
            UploadType.FILES -> {
                service.filesDao.insertFiles(arrayOf(fileItem))
                service.filesUploadJobDao.updateLastRead(item.fileId)
            }
            UploadType.AVATAR -> service.filesUploadJobDao.getAllChannels()
        }
        // The temporary message is updated only when the row has a remote URL.
        fileDetails.remoteUrl?.let { service.tempMessagesRepository.updateTempMessageOnFileUpload(it, parentId, fileItem) }
        return Unit
    }
}
