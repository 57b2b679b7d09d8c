/*
 * Receives header taps with the title that was set on the holder.
 */
package app.conversation.message

interface ConversationListener {
    fun onHeaderClicked(title: String)
}
