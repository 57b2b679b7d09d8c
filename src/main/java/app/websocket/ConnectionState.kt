package app.websocket

/**
 * State of a TempWebSocketService socket, set from OkHttp's socket callbacks.
 */
enum class ConnectionState {
    OPEN,
    CLOSED,
    FAILURE;

    /**
     * True once the connect attempt has settled, opened or failed; only CLOSED is still waiting.
     */
    fun isOpen(): Boolean = this != CLOSED

    fun isFailure(): Boolean = this == FAILURE
}
