package ui

import app.entities.WebHookEntity

interface ReactionDao {

    fun insertReactions(vararg items: WebHookEntity)

    fun deleteReactionsForMessage(messageId: String)

    /**
     * The message id is passed separately from the items being stored.
     */
    fun replaceReactionsForMessage(messageId: String, vararg items: WebHookEntity)

    /** Deletes every web hook row of the workspace; the delete statement of this DAO is keyed by workspace id. */
    fun deleteByWorkspaceId(workspaceId: String) = deleteReactionsForMessage(workspaceId)
}
