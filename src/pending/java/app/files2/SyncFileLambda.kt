/*
 * On invoke, clears the preview DAO's cache first and then passes the given file to upsertMembers.
 */
package app.files2

import app.filepreview.FilePreview

class SyncFileLambda(
    private val repository: FilePreviewRepository,
    private val file: FilePreview
) {
    suspend operator fun invoke() {
        repository.filesPreviewDao.clearCache()
        repository.filesPreviewDao.upsertMembers(file)
    }
}
