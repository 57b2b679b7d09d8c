/*
 * Wraps a single message entity in its own view type.
 */
package app.channel.embedded

import app.entities.MessageEntity

data class MessageView(
    val message: MessageEntity,
)
