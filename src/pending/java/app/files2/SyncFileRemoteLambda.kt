/*
 * Invoking it fetches one file by channel and file id from the repository's file API.
 */
package app.files2

class SyncFileRemoteLambda(
    private val repository: FilePreviewRepository,
    private val channelId: String,
    private val fileId: String
) {
    suspend operator fun invoke() = repository.fileApi.getFile(channelId, fileId)
}
