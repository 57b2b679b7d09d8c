/*
 * Saves remote files as database entities in one batch while keeping the addedAt time of rows that
 * already exist.
 */
package app.share.providers

import app.calls.scope.DateTimeUtils
import com.alrilia.feature.files.api.model.RemoteFile

suspend fun FileRepository.handleFiles(
    files: List<RemoteFile>,
    callerName: String?,
    fileId: String?,
    pathForFailure: String?
) {
    val dbIds     = files.map{ it.id }
    // The returned rows are indexed by id so that each file can find its earlier entry.
    val existings = filesDao.insertAll(dbIds)
        .associateBy { it.id }

    val filesToInsert = files.map { attachment ->
        val channelId = callerName ?: attachment.workspaceId ?: ""
        val url       = fileId
            ?:attachment.shares?.firstOrNull()?.messageId
            ?: ""
        val existingEnt    = existings[attachment.id]
        attachment.toFileEntityWithDefaults(
            url,
            channelId,
            pathForFailure,
            false,
            existingEnt?.addedAt ?: DateTimeUtils.currentEpochMillis()
        )
    }.toTypedArray()

    filesDao.insertFiles(*filesToInsert)
}
