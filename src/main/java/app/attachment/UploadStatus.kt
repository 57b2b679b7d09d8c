/*
 * Value holding an id, its SyncStatus, a path and a failure message.
 */
package app.attachment

import app.attachments.SyncStatus

data class UploadStatus(
    val id: Int,
    val status: SyncStatus,
    val path: String,
    val failedStatusMessage: String
)
