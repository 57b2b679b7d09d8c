/*
 * Models the call's data-channel messages as a sealed hierarchy. Moshi serializes each subtype
 * through an adapter generated from @JsonClass. The payload fields vary by subtype:
 * ResetPeerConnection carries none, while InCallMessageEvent carries a CallMessage along with its
 * author.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Messages exchanged between call participants over the data channel. The "type" field carries
 * the label of [EventType] that picks the subtype.
 */
sealed class DataChannelEvent {
    abstract val type: String

    /**
     * Each label is spelled exactly like its constant's name, so the string on the wire and the
     * constant name match.
     */
    enum class EventType(val type: String) {
        SEND_MEDIA_STATE("SEND_MEDIA_STATE"),
        PEER_CONNECTION_RESET("PEER_CONNECTION_RESET"),
        TOGGLE_HAND("TOGGLE_HAND"),
        MUTE_REMOTE_PARTICIPANT("MUTE_REMOTE_PARTICIPANT"),
        REMOVE_REMOTE_PARTICIPANT("REMOVE_REMOTE_PARTICIPANT"),
        SEND_MESSAGE("SEND_MESSAGE"),
        CALL_REACTION("CALL_REACTION")
    }

    /**
     * Because type has a default, a JSON object missing that key still decodes and takes this
     * subtype's label.
     */
    @JsonClass(generateAdapter = true)
    data class MediaStateMessage(
        override val type: String = EventType.SEND_MEDIA_STATE.type,
        @Json(name = "data") val data_: CurrentCallInfo
    ) : DataChannelEvent()

    @JsonClass(generateAdapter = true)
    data class ResetPeerConnection(
        override val type: String = EventType.PEER_CONNECTION_RESET.type
    ) : DataChannelEvent()

    /**
     * raised says whether participantId's hand is up, so this one event both raises and lowers a
     * hand.
     */
    @JsonClass(generateAdapter = true)
    data class ToggleHand(
        override val type: String = EventType.TOGGLE_HAND.type,
        val participantId: String,
        val raised: Boolean
    ) : DataChannelEvent()

    /**
     * Mute and remove events name only the target participantId and carry no other fields.
     */
    @JsonClass(generateAdapter = true)
    data class MuteRemoteParticipant(
        override val type: String = EventType.MUTE_REMOTE_PARTICIPANT.type,
        val participantId: String
    ) : DataChannelEvent()

    @JsonClass(generateAdapter = true)
    data class RemoveRemoteParticipant(
        override val type: String = EventType.REMOVE_REMOTE_PARTICIPANT.type,
        val participantId: String
    ) : DataChannelEvent()

    @JsonClass(generateAdapter = true)
    data class InCallMessageEvent(
        override val type: String = EventType.SEND_MESSAGE.type,
        val participantId: String,
        val author: String,
        val content: CallMessage
    ) : DataChannelEvent()

    /**
     * code holds the reaction; the calls view model reads it under the name reaction.
     */
    @JsonClass(generateAdapter = true)
    data class InCallReaction(
        override val type: String = EventType.CALL_REACTION.type,
        val code: String,
        val participantId: String
    ) : DataChannelEvent()
}
