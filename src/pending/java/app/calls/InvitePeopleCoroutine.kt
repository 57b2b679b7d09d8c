/*
 * Wraps the ids in InviteParticipants and passes them to callsApi's inviteParticipants call.
 */
package app.calls

import com.alrilia.feature.calls.api.InviteParticipants

suspend fun CallsRepository.invitePeople(roomId: String, userId: String, participantId: String, ids: List<String>) {
    return this.callsApi.inviteParticipants(roomId, userId, participantId, InviteParticipants(ids))
}
