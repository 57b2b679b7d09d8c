/*
 * Builds a separate Moshi instance on each create call and returns its DataChannelEvent adapter,
 * which picks the concrete subtype from the JSON string under type. A List<Block> adapter is
 * registered first, so any such field met while decoding uses it.
 */
package com.alrilia.feature.calls.model.data_channel

import app.json.adapters.BlockListAdapterFactory
import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object DataChannelEventAdapterFactory {
  /**
   * OptIn covers javaType, which turns the reified List<Block> into the reflect Type that Moshi
   * keys adapters by.
   */
  @OptIn(ExperimentalStdlibApi::class)
  @JvmStatic
  fun create(): JsonAdapter<DataChannelEvent> {
    return with(Moshi.Builder()) {
      add(typeOf<List<Block>>().javaType, BlockListAdapterFactory.createBlockAdapter())

      // Each label is a DataChannelEventType entry's type string. With no default set, an
      // unregistered label fails the decode, and because the label stays in the object, the
      // subtype adapters read type too.
      add(
          PolymorphicJsonAdapterFactory.of(DataChannelEvent::class.java, "type")
              .withSubtype(
                  DataChannelEvent.MediaStateMessage::class.java,
                  DataChannelEvent.DataChannelEventType.SEND_MEDIA_STATE.type
              )
              .withSubtype(
                  DataChannelEvent.ResetPeerConnection::class.java,
                  DataChannelEvent.DataChannelEventType.PEER_CONNECTION_RESET.type
              )
              .withSubtype(
                  DataChannelEvent.ToggleHand::class.java,
                  DataChannelEvent.DataChannelEventType.TOGGLE_HAND.type
              )
              .withSubtype(
                  DataChannelEvent.MuteRemoteParticipant::class.java,
                  DataChannelEvent.DataChannelEventType.MUTE_REMOTE_PARTICIPANT.type
              )
              .withSubtype(
                  DataChannelEvent.RemoveRemoteParticipant::class.java,
                  DataChannelEvent.DataChannelEventType.REMOVE_REMOTE_PARTICIPANT.type
              )
              .withSubtype(
                  DataChannelEvent.InCallMessageEvent::class.java,
                  DataChannelEvent.DataChannelEventType.SEND_MESSAGE.type
              )
      )

      // The adapter comes from a Moshi built inside this call, so nothing is shared between calls.
      build().adapter(DataChannelEvent::class.java)
    }
  }
}
