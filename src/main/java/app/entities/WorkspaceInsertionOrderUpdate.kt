/*
 * Holds only an id and its new insertionOrder integer.
 */
package app.entities

data class WorkspaceInsertionOrderUpdate(
    val id: String,
    val insertionOrder: Int,
)
