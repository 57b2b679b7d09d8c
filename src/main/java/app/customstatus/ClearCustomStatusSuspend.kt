/*
 * Clears the current user's custom status in the required workspace through the repository's save
 * API.
 */
package app.customstatus

class ClearCustomStatusSuspend(
    private val repository: CustomStatusRepository,
) {
    suspend operator fun invoke() = repository.statusSaveApi.value.deleteCustomStatus(
        repository.requireWorkspaceId(),
        repository.requireUserId(),
    )
}
