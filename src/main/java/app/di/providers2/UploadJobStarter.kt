package app.di.providers2

import app.files.UploadFileEntity
import app.activity.launchers.FileUtils
import kotlinx.coroutines.launch
import java.io.File

/**
 * Receives the path of the prepared file, stores it on the upload job and uploads it.
 * When a new path was produced, the original file is deleted first unless it is an external file.
 */
class UploadJobStarter(
  private val service: FileUploadingService,
  private val job: UploadFileEntity,
  private val conversationId: String
) : (String?) -> Unit {

  override fun invoke(filePath: String?) {
    service.appScope.launch {
      // A null or blank path means no prepared file, so the original path is stored and uploaded.
      if (filePath.isNullOrBlank()) {
        service.filesUploadJobDao.updateFilePath(job.localId, job.path)
        service.upload(conversationId, job, job.path)
      } else {
        // The job is switched to the new path before the original file may be deleted.
        service.filesUploadJobDao.updateFilePath(job.localId, filePath)
        if (!FileUtils.externalFileExists(job.path)) {
          File(job.path).delete()
        }
        service.upload(conversationId, job, filePath)
      }
    }
  }
}
