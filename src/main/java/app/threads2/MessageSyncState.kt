package app.threads2

/**
 * A room (channel or thread root) whose messages the user has just written to. For a thread the
 * stored thread row is marked as followed.
 */
data class MessageSyncState(val roomId: String, val isThread: Boolean)
