/*
 * Immutable value tying a thread and channel id to a timestamp.
 */
package app.threads.di

data class LastReplyMessageTimestamp(val threadId: String, val channelId: String, val timestamp: Long)
