/*
 * Converts the short-keyed JSON payload to a ChannelSectionIdChanged and back with Moshi. fromJson
 * collects each known key into a local and builds the event from the two required values. It then
 * sets the workspaceId and requestId inherited from Event, because the constructor does not take
 * them. toJson writes all four keys in a fixed order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Generated JsonAdapter for [ChannelSectionIdChanged]
 */
@Suppress("DEPRECATION", "unused")
class ChannelSectionIdChangedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelSectionIdChanged>() {

    /**
     * Key order here fixes the indexes matched in fromJson: 0 is cId, 1 sId, 2 wId, 3 rid.
     */
    private val options = JsonReader.Options.of("cId", "sId", "wId", "rid")
    /**
     * Shared by cId, sId and wId, which are all read as non-null strings.
     */
    private val channelIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cId")
    private val ridAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): ChannelSectionIdChanged {
        var _channelId: String? = null
        var _sectionId: String? = null
        var _workspaceId: String? = null
        // Tracks whether rid appeared at all, so an explicit null can be told apart from an absent
        // key.
        var _ridWasPresent = false
        var _ridValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _channelId = channelIdAdapter.fromJson(reader) ?: throw unexpectedNull("cId", "cId", reader)
                1 -> _sectionId = channelIdAdapter.fromJson(reader) ?: throw unexpectedNull("sId", "sId", reader)
                2 -> _workspaceId = channelIdAdapter.fromJson(reader) ?: throw unexpectedNull("wId", "wId", reader)
                3 -> {
                    // rid may be null; unlike the other keys, no null check is made.
                    _ridValue = ridAdapter.fromJson(reader)
                    _ridWasPresent = true
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and its
                    // value must both be skipped to stay aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = ChannelSectionIdChanged(
            channelId = _channelId ?: throw missingProperty("cId", "cId", reader),
            sectionId = _sectionId ?: throw missingProperty("sId", "sId", reader)
        )
        // An absent wId keeps whatever workspaceId the new event already holds.
        _result.workspaceId = _workspaceId ?: _result.workspaceId
        if (_ridWasPresent) {
            _result.requestId = _ridValue
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value: ChannelSectionIdChanged?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        channelIdAdapter.toJson(writer, value.channelId)
        writer.name("sId")
        channelIdAdapter.toJson(writer, value.sectionId)
        writer.name("wId")
        channelIdAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(45).append("GeneratedJsonAdapter(ChannelSectionIdChanged)").toString()
}
