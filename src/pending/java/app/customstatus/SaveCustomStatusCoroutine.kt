/*
 * Saves or clears the user's custom status from the view model's current value. Blank text and
 * blank emoji together mean a clear request; otherwise a save request is built with push turned
 * off. Success emits on refreshTrigger, and any failure is posted back through the view model.
 */
package app.customstatus

import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.alrilia.feature.custom_status.api.CustomStatusRequest

class SaveCustomStatusCoroutine(
    private val viewModel: CustomStatusViewModel,
) {
    suspend operator fun invoke() {
        val currentStatus = viewModel.currentStatus.value
        val result: Either<Failure, Unit> = if (currentStatus.status.isBlank() && currentStatus.emojiCode.isBlank()) {
            safeWebRequest { viewModel.customStatusRepository.clearCustomStatus() }
        } else {
            val status = viewModel.currentStatus.value
            val withPush = false
            val emojiCode: String = status.emojiCode
            // The emoji code is sent wrapped in colons
            val emojiCodePadded: String = if (emojiCode.startsWith(":") && emojiCode.endsWith(":")) {
                // Already wrapped, e.g. ":smile:" is sent as is, while "smile" becomes ":smile:"
                // below.
                emojiCode
            } else {
                ":$emojiCode:"
            }
            val request = CustomStatusRequest(
                status.expiresAt,
                emojiCodePadded,
                status.expiration,
                status.status,
                withPush
            )
            safeWebRequest { viewModel.customStatusRepository.saveCustomStatus(request) }
        }
        when (result) {
            is Either.Success -> viewModel.refreshTrigger.emit(Unit)
            is Either.Failure -> viewModel.postFailure(result.error)
        }
    }
}
