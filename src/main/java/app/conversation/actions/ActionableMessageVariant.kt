/*
 * Bundles a message, its message data and its channel-context flags into a Parcelable whose
 * writing and reading the Parcelize plugin generates.
 */
package app.conversation.actions

import android.os.Parcelable
import app.conversation.messages.MessageData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionableMessageVariant(
    val message: CharSequence,
    val isDirectMessage: Boolean,
    val showReplyInThread: Boolean,
    val isDeactivatedChannel: Boolean,
    val actionableMessage: MessageData,
    val canPostInChannel: Boolean,
    val isSelfChannel: Boolean
) : Parcelable
