/*
 * Issues a FAILED status update and clears the scheduled-id set. It then collects pending jobs and
 * launches one UploadFileTask for each file id not yet scheduled.
 */
package app.upload

import app.database.FileUploadJobEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartUploadingJob(
    private val service: FileUploadingService,
    private val sourceId: String,
    private val targetId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        service.filesUploadJobDao.updateStatus(FileUploadJobEntity.Status.FAILED)
        service.scheduledRetryIds.clear()
        service.filesUploadJobDao.observePending(FileUploadJobEntity.Status.PENDING).collect { jobs ->
            jobs.filterNotNull().forEach { file ->
                if (!service.scheduledRetryIds.contains(file.fileId)) {
                    service.scheduledRetryIds.add(file.fileId)
                    scope.launch {
                        UploadFileTask(service, sourceId, targetId, file).invoke()
                    }
                }
            }
        }
    }
}
