/*
 * Extends CallListener with callbacks for session, call-state, participant, shared-file,
 * start/stop and message changes. Implementers must also handle QueueEvent values through onEvent.
 */
package call.queue

import app.emoji.picker.EmojiItem
import app.calls.model.CallState
import app.conversation.SharedMessageItem
import app.richtext2.MentionResult
import com.alrilia.feature.conversation.FileItem
import message.ui.ContentType

interface CallEventListener : CallListener {
    fun onSessionChanged(mentionResult: MentionResult)

    fun onCallStateChanged(callId: String, callState: ContentType)

    fun onParticipantChanged(item: SharedMessageItem)

    fun onFileShared(item: FileItem)

    fun onStart()

    fun onStop()

    fun onMessage(item: EmojiItem)

    fun onMessageUpdated(item: EmojiItem)
}
