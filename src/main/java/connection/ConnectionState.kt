package connection

/**
 * Whether the WebSocket to the backend is connected, as reported to the screens.
 */
enum class ConnectionState {
    CONNECTED,
    DISCONNECTED
}
