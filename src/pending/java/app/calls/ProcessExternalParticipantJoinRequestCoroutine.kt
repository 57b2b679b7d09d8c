/*
 * Passes the given ExternalParticipantProcessRequest for a room participant to callsApi unchanged
 * and returns nothing.
 */
package app.calls

import com.alrilia.feature.calls.api.ExternalParticipantProcessRequest

suspend fun CallsRepository.processExternalParticipantJoinRequest(roomId: String, userId: String, participantId: String, request: ExternalParticipantProcessRequest) {
    return this.callsApi.processExternalParticipant(roomId, userId, participantId, request)
}
