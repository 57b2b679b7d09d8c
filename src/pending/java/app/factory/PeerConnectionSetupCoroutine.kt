/*
 * Suspend entry point that only delegates to startPeerConnection.
 */
package app.factory

internal suspend fun DirectCallsManager.peerConnectionSetup() {
    startPeerConnection()
}
