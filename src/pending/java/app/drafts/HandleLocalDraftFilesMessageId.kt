/*
 * Updates upload job and file records for the channel with the message id, then clears the local
 * draft for that draft and message.
 */
package app.drafts

internal class HandleLocalDraftFilesMessageId(
    private val repository: TempMessagesRepository,
    private val channelId: String,
    private val messageId: String,
    private val draftId: String,
) {
    suspend operator fun invoke() {
        repository.filesUploadJobDao.renameChannel(channelId, messageId)
        repository.filesDao.updateThumbnail(channelId, messageId)
        repository.clearLocalDraft(draftId = draftId, messageId = messageId)
    }
}
