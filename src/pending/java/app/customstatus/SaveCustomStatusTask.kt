/*
 * Saves the view model's current status through safeWebRequest, or clears it when both text and
 * emoji are blank. It returns the request's Result.
 */
package app.customstatus

import app.injection.safeWebRequest
import com.alrilia.feature.custom_status.api.CustomStatusRequest
import com.alrilia.core.exception.Failure
import result.Result

internal class SaveCustomStatusTask(private val viewModel: CustomStatusViewModel) :
    suspend () -> Result<Failure, Unit> {
    override suspend fun invoke(): Result<Failure, Unit> {
        val statusData = viewModel.getCurrentStatus()
        // Whitespace-only text and emoji count as empty, so such a status runs
        // ClearCustomStatusAction instead of a save.
        if (statusData.statusText.isBlank() && statusData.emojiCode.isBlank()) {
            return safeWebRequest(
                ClearCustomStatusAction(
                    viewModel.customStatusRepository
                )
            )
        }
        val statusData2 = viewModel.getCurrentStatus()
        // Colons are added unless the code both starts and ends with one. For example, "smile"
        // becomes ":smile:", while ":smile:" is sent unchanged.
        val code = statusData2.emojiCode
        // Emoji codes are sent in ":name:" form
        val emojiCode = if (!code.startsWith(
                ":",
                false
            ) || !code.endsWith(":", false)
        ) {
            ":$code:"
        } else {
            code
        }
        return safeWebRequest(SaveCustomStatusAction(
            viewModel.customStatusRepository,
            CustomStatusRequest(
                emojiCode,
                statusData2.clearAfterOption,
                statusData2.expiresAt,
                statusData2.statusText
            )
        ))
    }

}
