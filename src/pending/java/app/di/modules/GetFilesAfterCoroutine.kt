/*
 * Wraps one searchFilesStrategy call for a fixed file, channel and request; invoke returns the
 * response as is and handles no errors.
 */
package app.di.modules

import com.alrilia.feature.files.api.model.SearchFilesStrategyRequest
import com.alrilia.feature.files.api.model.SearchStrategyResponse

class GetFilesAfterCoroutine(
	private val repository: FilePreviewRepository,
	private val fileId: String,
	private val channelId: String,
	private val request: SearchFilesStrategyRequest
) {

	suspend operator fun invoke(): SearchStrategyResponse {
		return repository.fileApi.searchFilesStrategy(fileId, channelId, request)
	}
}
