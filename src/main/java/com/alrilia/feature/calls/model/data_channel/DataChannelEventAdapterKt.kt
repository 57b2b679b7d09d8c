/*
 * Builds a Moshi adapter that reads and writes DataChannelEvent JSON, choosing the concrete event
 * class from its "type" field. Block lists inside any event go through BlockAdapter. Each call
 * builds a fresh Moshi instance and adapter.
 */
package com.alrilia.feature.calls.model.data_channel

import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import app.richtext.BlockBase
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in is needed because converting a KType with javaType is experimental in the standard
 * library.
 */
@OptIn(ExperimentalStdlibApi::class)
internal fun createAdapter(): JsonAdapter<DataChannelEvent> {
    // Fields of exactly type List<Block> inside any subtype use BlockAdapter.instance.
    val builder = Moshi.Builder()
        .add(
            typeOf<List<Block>>().javaType,
            BlockAdapter.instance,
        )
    // When reading, the "type" string must match one of the registered labels, or Moshi throws.
    // When writing, the subclass's label is added under "type", and a subclass not listed here
    // cannot be encoded.
    return builder.add(
        PolymorphicJsonAdapterFactory.of(DataChannelEvent::class.java, "type")
            .withSubtype(DataChannelEvent.MediaStateMessage::class.java, DataChannelEvent.EventType.SEND_MEDIA_STATE.type)
            .withSubtype(DataChannelEvent.ResetPeerConnection::class.java, DataChannelEvent.EventType.PEER_CONNECTION_RESET.type)
            .withSubtype(DataChannelEvent.ToggleHand::class.java, DataChannelEvent.EventType.TOGGLE_HAND.type)
            .withSubtype(DataChannelEvent.MuteRemoteParticipant::class.java, DataChannelEvent.EventType.MUTE_REMOTE_PARTICIPANT.type)
            .withSubtype(DataChannelEvent.RemoveRemoteParticipant::class.java, DataChannelEvent.EventType.REMOVE_REMOTE_PARTICIPANT.type)
            .withSubtype(DataChannelEvent.InCallMessageEvent::class.java, DataChannelEvent.EventType.SEND_MESSAGE.type)
            .withSubtype(DataChannelEvent.InCallReaction::class.java, DataChannelEvent.EventType.CALL_REACTION.type),
    ).build().adapter(DataChannelEvent::class.java)
}
