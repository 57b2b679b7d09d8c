/*
 * Stores the current participants of a call. It reads the entries linked to the call, builds one
 * junction row for each participant and entry, saves the participants' states as the call's
 * members, and then upserts the junction rows. execute returns Success whenever both DAO writes
 * return normally.
 */
package app.ui.navigation

import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.model.CallParticipant
import com.alrilia.feature.calls.model.events.MetaCallParticipant
import app.database.dao.ChatDao
import app.entity.CallParticipantJunction
import result.Result
import app.usecase.UseCase

class UpdateCallParticipantsUseCase(private val callsDao: ChatDao) :
    UseCase<Unit, UpdateCallParticipantsUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        val callId = params.callId
        val metaCallParticipants = params.metaCallParticipants
        val callParticipantsJunction = mutableListOf<CallParticipantJunction>()

        // Each returned id supplies the messageId and workspaceId that every junction row carries
        // besides the call and user ids.
        val messageIds = callsDao.updateChatName(callId)
        // Every participant is linked to each entry stored for the call
        val callParticipants = metaCallParticipants.map { metaCallParticipant ->
            messageIds.forEach { id ->
                callParticipantsJunction.add(
                    CallParticipantJunction(
                        callId,
                        metaCallParticipant.userId,
                        id.messageId,
                        id.workspaceId)
                )
            }
            // For example, 2 participants and 3 ids give 6 junction rows but only 2
            // CallParticipant values.
            CallParticipant(
                status = metaCallParticipant.state,
                workspaceUserId = metaCallParticipant.userId)
        }

        // An empty participant list still writes an empty member list and upserts no junction
        // rows.
        callsDao.updateChatMembers(callId, callParticipants)
        callsDao.upsertChats(callParticipantsJunction)

        return Result.Success(Unit)
    }

    data class Params(val callId: String, val metaCallParticipants: List<MetaCallParticipant>)
}
