/*
 * Deletes one recent custom status through the repository and, on success, removes it from the
 * screen's status list. On failure the error is passed to the view model.
 */
package app.customstatus

import app.feature.handlers.Either
import app.annotations2.safeWebRequest
import app.customstatus2.CustomStatusType

class DeleteRecentStatusAction(
    private val viewModel: CustomStatusViewModel,
    private val status: CustomStatusDefinitionsData,
) {
    suspend operator fun invoke() {
        val result =
            safeWebRequest {
                DeleteRecentStatusSuspend(viewModel.customStatusRepository, status)
            }
        when (result) {
            is Either.Success -> {
                // The list is read only after the request finishes. Entries that are not
                // CustomStatusDefinitionsData are dropped when the list is rebuilt.
                val currentList = viewModel.statusList.value
                val currentRecents =
                    currentList
                        .filterIsInstance<CustomStatusDefinitionsData>()
                        .filter { it.statusType == CustomStatusType.RECENT }
                val suggestions =
                    currentList
                        .filterIsInstance<CustomStatusDefinitionsData>()
                        .filter { it.statusType != CustomStatusType.RECENT }
                // Removal uses equality, so every entry equal to status is removed, not just one.
                val updatedRecents = currentRecents.filter { it != status }
                viewModel.statusList.value = viewModel.buildStatusList(updatedRecents, suggestions)
            }
            is Either.Failure2 -> {
                viewModel.postFailure(result.error)
            }
        }
    }
}
