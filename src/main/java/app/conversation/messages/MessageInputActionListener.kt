/*
 * Contract for code that reacts to a MessageInputAction from the message input.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.data.MessageInputAction

interface MessageInputActionListener {

    fun handleInputAction(action: MessageInputAction)
}
