package ui

import app.entities.WebHookEntity

interface ReactionDao {

    fun insertReactions(vararg items: WebHookEntity)

    fun deleteReactionsForMessage(messageId: String)

    /**
     * The message id is passed separately from the items being stored.
     */
    fun replaceReactionsForMessage(messageId: String, vararg items: WebHookEntity)
}
