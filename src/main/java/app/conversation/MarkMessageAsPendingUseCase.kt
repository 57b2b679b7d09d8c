/*
 * Puts a message back into the pending state. First the outbox item with the message's id is
 * updated. Then the message row in the workspace is marked pending, with the current instant in
 * ISO-8601 text, a zero and the pending type's name.
 */
package app.conversation

import org.threeten.bp.Instant
import app.database.dao.MessagesDao
import app.database.dao.OutboxDao
import com.alrilia.feature.conversation.data.MessageType
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class MarkMessageAsPendingUseCase(
    private val messagesDao: MessagesDao,
    private val filesUploadJobDao: OutboxDao
) :
    UseCase<Unit, MarkMessageAsPendingUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        filesUploadJobDao.updateOutboxItem(params.messageId)
        messagesDao.markMessageAsPending(params.workspaceId, params.messageId, Instant.now().toString(), 0, MessageType.pending.name)
        return Result.Success(Unit)
    }

    /**
     * Ids are kept as strings. The secondary constructor turns a null numeric id into an empty
     * string.
     */
    data class Params(
        val workspaceId: String,
        val messageId: String
    ) {
        /** The local (temporary) message id as a number, as the draft screens keep it. */
        constructor(workspaceId: String, messageId: Long?) : this(workspaceId, messageId?.toString().orEmpty())
    }
}
