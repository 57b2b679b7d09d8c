/*
 * Removes one entry from the user's recent custom statuses by sending that entry's emoji code,
 * expiration and text in a RemoveRecentRequest.
 */
package app.customstatus

import com.alrilia.feature.custom_status.api.RemoveRecentRequest

class DeleteRecentStatusSuspend(
    private val repository: CustomStatusRepository,
    private val statusData: CustomStatusDefinitionsData,
) {
    suspend operator fun invoke() = repository.statusSaveApi.value.removeRecentCustomStatus(
        repository.requireWorkspaceId(),
        repository.requireUserId(),
        RemoveRecentRequest(
            emojiCode = statusData.emojiCode,
            expiresAt = statusData.expiration,
            text = statusData.status
        )
    )
}
