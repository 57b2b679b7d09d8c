/*
 * Pairs an id with a userId, and data-class equality compares both fields.
 */
package threads

data class ThreadUnread(val id: String, val userId: String)
