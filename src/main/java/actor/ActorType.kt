package actor

/**
 * Who sent a message, as the "at" field of a new-message event names it.
 */
enum class ActorType {
    USER
}
