/*
 * Asks the retention repository for the workspace's data retention policy and discards the result.
 */
package home

suspend fun WorkspaceViewModel.checkRetentionPolicyContinuation(workspaceId: String) {
	retentionRepository.getWorkspaceDataRetentionPolicy(workspaceId)
}
