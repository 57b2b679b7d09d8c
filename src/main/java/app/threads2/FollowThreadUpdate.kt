/*
 * Carries a message id and whether that thread is now followed.
 */
package app.threads2

data class FollowThreadUpdate(val messageId: String, val isFollowing: Boolean)
