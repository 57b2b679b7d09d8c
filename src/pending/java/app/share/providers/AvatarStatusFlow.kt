/*
 * Maps a stream of optional attachment items to optional upload statuses, one for one. The status
 * copies the file id, upload status, local path and note.
 */
package app.share.providers

import app.attachment.UploadStatus
import app.attachment2.AttachmentItem

class AvatarStatusFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<AttachmentItem?>,
) : kotlinx.coroutines.flow.Flow<UploadStatus?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<UploadStatus?>) {
        upstream.collect(AvatarStatusCollector(collector))
    }

    class AvatarStatusCollector(
        private val upstream: kotlinx.coroutines.flow.FlowCollector<UploadStatus?>,
    ) : kotlinx.coroutines.flow.FlowCollector<AttachmentItem?> {
        override suspend fun emit(value: AttachmentItem?) {
            // A null item becomes a null status rather than being skipped, and a missing note
            // becomes an empty string.
            val status =
                value?.let {
                    UploadStatus(it.fileId, it.uploadStatus, it.localPath, it.note.orEmpty())
                }
            upstream.emit(status)
        }
    }
}
