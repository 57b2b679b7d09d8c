package app.customstatus

import com.alrilia.core.exception.Failure
import com.alrilia.feature.custom_status.api.CustomStatusRequest
import result.Result

/**
 * Saves the status being edited. Blank text with a blank emoji clears the status instead of saving
 * an empty one; emoji codes are sent in ":name:" form. The screens pass a second argument, which
 * the action does not use.
 */
class SaveCustomStatusAction2(
    private val viewModel: CustomStatusViewModel,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend () -> Result<Failure, Unit> {
    override suspend fun invoke(): Result<Failure, Unit> {
        val statusData = viewModel.currentStatusData()
        if (statusData.statusText.isBlank() && statusData.emojiCode.isBlank()) {
            return viewModel.customStatusRepository.clearCustomStatus()
        }
        // "smile" becomes ":smile:"; a code already wrapped in colons is sent as it is.
        val code = statusData.emojiCode
        val emojiCode = if (!code.startsWith(":") || !code.endsWith(":")) ":$code:" else code
        return viewModel.customStatusRepository.saveCustomStatus(
            CustomStatusRequest(
                code = emojiCode,
                expiration = statusData.expiration,
                expiresAt = statusData.expiresAt,
                status = statusData.statusText,
            )
        )
    }
}
