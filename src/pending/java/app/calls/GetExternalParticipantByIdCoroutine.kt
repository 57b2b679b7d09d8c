/*
 * Fetches one external participant of a room through the repository's callsApi.
 */
package app.calls

suspend fun CallsRepository.getExternalParticipantById(roomId: String, userId: String, participantId: String): ExternalParticipant {
    return this.callsApi.getExternalParticipant(roomId, userId, participantId)
}
