/*
 * Keeps a channel, file id and search request, and on invoke passes them unchanged to
 * searchFilesStrategy on the repository's file API.
 */
package app.files2

import com.alrilia.feature.files.api.model.SearchFilesStrategyRequest

class FilesBeforeLambda(
    private val repository: FilePreviewRepository,
    private val channelId: String,
    private val fileId: String,
    private val request: SearchFilesStrategyRequest
) {
    suspend operator fun invoke() = repository.fileApi.searchFilesStrategy(channelId, fileId, request)
}
