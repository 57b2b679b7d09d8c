package callevents

/**
 * A real-time event about a call, handed to the call managers through the call events receiver.
 */
interface Dispatchable
