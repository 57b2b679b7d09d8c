/*
 * Finishes storing a draft the server returned: it moves upload jobs and file records onto the
 * owner, then clears the local copy.
 */
package app.drafts

import app.feature.handlers.Either
import app.files.toFileEntityWithDefaults
import com.alrilia.core.exception.Failure
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.DraftMessage

internal class CreateDraftCoroutine(
    private val ownerId: String?,
    private val draftResult: Either<Failure, DraftMessage>,
    private val repository: TempMessagesRepository,
    private val ids: List<Int>,
    private val threadId: String
) {

    /**
     * When ownerId is null nothing runs and the result is null. Otherwise the result is whatever
     * clearLocalDraft returns.
     */
    suspend fun invoke() =
            ownerId?.let {
                // draftResult must be a Success, or this cast throws.
                val draft = (draftResult as Either.Success).value
                repository.filesUploadJobDao.renameChannel(draft.id, ownerId)
                val cid = listOf(ownerId)
                // The thread draft is updated only when ids is non-empty.
                if (ids.isNotEmpty()) {
                    repository.updateThreadDraft(threadId, draft.id, ownerId)
                }
                // A draft with no files gives an empty list, so the file update below still runs.
                val entities = draft.files.orEmpty().map {
                    it.toFileEntityWithDefaults(
                        draft.id,
                        draft.text,
                        draft.channel.id,
                        it.audioRecording
                    )
                }
                repository.updateScheduledMessageFiles(cid, entities)
                repository.clearLocalDraft(threadId, ownerId)
            }
}
