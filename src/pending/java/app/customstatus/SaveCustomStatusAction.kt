/*
 * Sends the held custom-status request through the repository's save API, together with the
 * current workspace and user ids.
 */
package app.customstatus

import com.alrilia.feature.custom_status.api.CustomStatusRequest

class SaveCustomStatusAction(
    private val repository: CustomStatusRepository,
    private val request: CustomStatusRequest,
) {
    suspend operator fun invoke() = repository.statusSaveApi.value.updateCustomStatus(
        repository.requireWorkspaceId(),
        repository.requireUserId(),
        request,
    )
}
