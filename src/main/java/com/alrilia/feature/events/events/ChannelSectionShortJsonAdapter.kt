/*
 * Maps the keys csId, t, l, i and o to the section id, title, label, icon and order using Moshi.
 * Unlike the event adapters, it handles no wId or rid, because this type is not an Event. Every
 * key is required and none may be null.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Generated JsonAdapter for [ChannelSectionShort]
 */
@Suppress("DEPRECATION", "unused")
class ChannelSectionShortJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelSectionShort>() {

    /**
     * The index in this list is the branch number in fromJson, so reordering the keys means
     * renumbering the when.
     */
    private val options = JsonReader.Options.of("csId", "t", "l", "i", "o")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "csId")
    /**
     * Built for the primitive int type; a JSON null for o is rejected below rather than defaulted
     * to zero.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "o")

    override fun fromJson(reader: JsonReader): ChannelSectionShort {
        var _channelSectionId: String? = null
        var _title: String? = null
        var _label: String? = null
        var _icon: String? = null
        var _order: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> _channelSectionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("csId", "csId", reader)
                1 -> _title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("t", "t", reader)
                2 -> _label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("l", "l", reader)
                3 -> _icon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("i", "i", reader)
                4 -> _order = intAdapter.fromJson(reader) ?: throw unexpectedNull("o", "o", reader)
                -1 -> {
                    // Unknown keys are dropped: -1 leaves the name unread, so both it and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty naming the JSON key; for example, an object lacking
        // o fails even if the other four keys are present.
        return ChannelSectionShort(
            channelSectionId = _channelSectionId ?: throw missingProperty("csId", "csId", reader),
            title = _title ?: throw missingProperty("t", "t", reader),
            label = _label ?: throw missingProperty("l", "l", reader),
            icon = _icon ?: throw missingProperty("i", "i", reader),
            order = _order ?: throw missingProperty("o", "o", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChannelSectionShort?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("csId")
        stringAdapter.toJson(writer, value.channelSectionId)
        writer.name("t")
        stringAdapter.toJson(writer, value.title)
        writer.name("l")
        stringAdapter.toJson(writer, value.label)
        writer.name("i")
        stringAdapter.toJson(writer, value.icon)
        writer.name("o")
        intAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(41).append("GeneratedJsonAdapter(ChannelSectionShort)").toString()
}
