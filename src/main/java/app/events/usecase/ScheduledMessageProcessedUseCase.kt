/*
 * Handles a processed scheduled message by deleting its stored row through the repository's
 * scheduled-message DAO, then reports success.
 */
package app.events.usecase

import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import result.Result

class ScheduledMessageProcessedUseCase constructor(
  private val messagesRepository: MessagesRepository,
) : UseCase<Unit, ScheduledMessageProcessedUseCase.Params>() {

  data class Params(val type: String, val scheduledMessageId: String, val workspaceId: String)

  override suspend fun execute(params: Params): Result<Failure, Unit> {
    /**
     * The row is found by scheduledMessageId alone; type and workspaceId play no part in the
     * delete.
     */
    messagesRepository.scheduledMessageDao.deleteScheduledMessage(params.scheduledMessageId)

    return Result.Success(Unit)
  }
}
