/*
 * Records the new channel and, only when a pending upload job id exists, updates that draft's
 * stored channel.
 */
package app.drafts

internal suspend fun DraftMessageViewModel.updateChannelSuspend(channelId: String) {
    this.channelId.value = channelId
    val draftId = pendingUploadJobId.value
    if (draftId != null) {
        updateDraftChannelUseCase.draftDao.updateChannel(draftId, fr.e_2.t().B(), channelId)
    }
}
