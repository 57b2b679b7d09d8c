/*
 * Realtime event for an edited message. apply bundles the text and blocks into a MessageText and
 * passes it, together with the files, flags, workspaceId and call metadata, to
 * messageUpdatedUseCase, ignoring the result.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonClass
import app.events.usecase.MessageUpdatedUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
data class MessageUpdated constructor(
    val cId: String?,
    val mId: String,
    val trId: String?,
    val tx: String,
    val bl: List<Block>?,
    val f: List<NewFile>,
    val e: Boolean,
    val stc: Boolean,
    val trMt: String,
    val mm: MessageMetaEvent?
) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val messageText = MessageText(
            tx,
            bl
        )
        // callMeta stays null when mm or its callMeta is null.
        val callMeta = mm?.callMeta?.toDto()
        // Params takes positional arguments, so this order must track its constructor; cId is
        // passed last and may be null.
        eventParser.messageUpdatedUseCase.invokeIgnoringResult(
            MessageUpdatedUseCase.Params(
                workspaceId,
                mId,
                messageText,
                f,
                e,
                stc,
                trMt,
                callMeta,
                cId
            )
        )
    }
}
