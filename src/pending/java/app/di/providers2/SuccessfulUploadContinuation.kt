package app.di.providers2

import app.attachment.UploadType
import app.injection.safeWebRequest
import app.mappers.RemoteFileMapper
import com.alrilia.feature.files.api.model.RemoteFile

/**
 * Handles a successful upload: deletes the remote file when its upload job no longer exists,
 * otherwise updates the scheduled message, stores the file for [UploadType.FILES] and removes the job.
 */
suspend fun FileUploadingService.successfulUpload(
  jobId: Int,
  remoteFile: RemoteFile,
  channelId: String,
  uploadType: UploadType
): Any {
  val localEntity = filesUploadJobDao.getOutboxItem(jobId)
  // With no job row left, the uploaded remote file is deleted and that request's result is
  // returned.
  if (localEntity == null) {
    return safeWebRequest {
      fileRepository.deleteFile(channelId, remoteFile.fileId)
    }
  }

  val scheduledMessageId = localEntity.scheduledMessageId
  // The third argument falls back from the scheduled message id to the thumbnail path, then to an
  // empty string.
  val remoteFileEntity = RemoteFileMapper.map(
    remoteFile,
    localEntity.uploadedAt,
    scheduledMessageId ?: localEntity.thumbnailPath ?: "",
    channelId,
    localEntity.channelId,
    remoteFile.audioRecording,
    localEntity.isScheduled
  )

  updateScheduledMessageOnSuccessfulUpload(scheduledMessageId, channelId, remoteFileEntity)
  // Only FILES uploads are stored locally. The scheduled message is updated for every type.
  if (uploadType == UploadType.FILES) {
    filesDao.insertFiles(arrayOf(remoteFileEntity))
  }

  // The job row is removed last, after the file has been mapped and stored.
  filesUploadJobDao.deleteOutboxItemsByType(jobId)
  return Unit
}
