/*
 * Clears the stored pending upload job id, which later saves and sends read.
 */
package app.drafts

internal fun DraftMessageViewModel.resetDraftIdSuspend() {
    pendingUploadJobId.value = null
}
