package app.channel.update

/**
 * Kind of a message's author, stored by name in the message's authorType column.
 */
enum class AuthorType {
    WORKSPACE_USER
}
