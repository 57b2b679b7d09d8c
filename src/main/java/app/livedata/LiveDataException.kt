package app.livedata

/**
 * A failure that the message flow rethrows to its collector instead of only logging it.
 */
class LiveDataException(message: String?) : Exception(message)
