/*
 * Declares the callbacks a call handler must implement: call start, end, request and update,
 * clearing and cancelling calls, emoji message updates and file sharing.
 */
package app.messages.listeners

import app.emoji.EmojiItem
import app.richtext.TypedBlock
import app.text.InteractiveItem
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.SourceType
import message.ui.ContentType

/**
 * Implementers also receive onEvent from CallEventListener, so one object takes both typed call
 * events and these direct callbacks.
 */
interface CallHandler : CallEventListener {

    fun onCallStarted(callId: String, type: ContentType)

    fun onCallEnded(callId: String, type: ContentType)

    fun onCallRequested(callId: String, messageId: String?, source: SourceType, block: TypedBlock)

    fun onCallUpdated(item: InteractiveItem)

    fun onCallsCleared()

    fun onMessageUpdated(emojiItem: EmojiItem)

    fun onMessageReceived(emojiItem: EmojiItem)

    fun onCallCancelled()

    fun onFileShared(file: FileItem)
}
