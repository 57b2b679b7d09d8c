/*
 * Sends the channel and message ids as a pair on selectedThreadEvents.
 */
package app.threads3

suspend fun ThreadsViewModel.requestEmojis(channelId: String, messageId: String) {
    selectedThreadEvents.send(channelId to messageId)
}
