package app.websocket

/**
 * State of the WebSocket as reported by OkHttp's socket callbacks.
 */
enum class SocketState {
    OPEN,
    CLOSED,
    FAILURE
}
