/*
 * Replaces the stored participants of a call. It deletes the call's rows and keeps the rows that
 * deleteCall returns. For each participant it builds one junction per returned row, carrying that
 * row's message and workspace ids, plus one CallParticipant with its state. It then writes the
 * participants and the junctions. The rows must be read first, because the junctions are built
 * from them.
 */
package app.calls.domain

import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.model.CallParticipant
import com.alrilia.feature.calls.model.events.MetaCallParticipant
import app.entities.CallParticipantJunction
import entities.CallsRow
import app.feature.handlers.Either
import app.interactor.UseCase
import ui.CallsDao

class UpdateCallParticipantsWithJunctionsUseCase(
    private val callsDao: CallsDao,
) : UseCase<Unit, UpdateCallParticipantsWithJunctionsUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        val callParticipantJunctions: MutableList<CallParticipantJunction> = mutableListOf()
        val participants: MutableList<CallParticipant> =
            ArrayList(params.metaCallParticipants.size)

        val callsRow: List<CallsRow> = callsDao.deleteCall(params.callId)

        // With 2 participants and 3 returned rows this gives 6 junctions and 2 participants. With
        // no rows it gives no junctions.
        for (metaParticipant in params.metaCallParticipants) {
            for (callRow in callsRow) {
                val junction = CallParticipantJunction(
                    callId = params.callId,
                    userId = metaParticipant.userId,
                    messageId = callRow.messageId,
                    workspaceId = callRow.workspaceId,
                )

                callParticipantJunctions += junction
            }

            val participant = CallParticipant(
                callState = metaParticipant.state,
                userId = metaParticipant.userId,
            )
            participants += participant
        }

        callsDao.insertCalls(params.callId, participants)
        callsDao.replaceRemoteCalls(callParticipantJunctions)
        // Exceptions thrown by the DAO calls are not caught here.
        return Either.Right(Unit)
    }

    data class Params(
        val callId: String,
        val metaCallParticipants: List<MetaCallParticipant>
    )
}
