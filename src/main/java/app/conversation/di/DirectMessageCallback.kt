package app.conversation.di

/**
 * Told when a direct message row is tapped.
 */
interface DirectMessageCallback {
    fun onClick(item: DirectMessageItem)
}
