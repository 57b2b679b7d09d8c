/*
 * Stores the thread, channel and pending upload job id that the other draft functions read.
 */
package app.drafts

internal fun DraftMessageViewModel.initializeSuspend(threadRootId: String, channelId: String, pendingUploadJobId: Long?) {
    this.threadRootId.value = threadRootId
    this.channelId.value = channelId
    this.pendingUploadJobId.value = pendingUploadJobId
}
