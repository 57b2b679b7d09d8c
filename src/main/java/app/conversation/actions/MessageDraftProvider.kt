package app.conversation.actions

/** Gives the message list the thread on screen, if any. */
interface MessageDraftProvider {
    /** The id of the thread's root message; the root is never marked as the first unread. */
    val messageDraft: String?
}
