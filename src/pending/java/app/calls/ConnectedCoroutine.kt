/*
 * Connects a participant to a call through callsApi, returning its Boolean.
 */
package app.calls

suspend fun CallsRepository.connected(roomId: String, userId: String, participantId: String): Boolean {
    return this.callsApi.connectCall(roomId, userId, participantId)
}
