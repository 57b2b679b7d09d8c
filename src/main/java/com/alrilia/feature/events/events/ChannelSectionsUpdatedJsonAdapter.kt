/*
 * Reads and writes ChannelSectionsUpdated with Moshi. The s key holds a JSON array, and each
 * element is decoded by the ChannelSectionShort adapter that Moshi resolves. fromJson requires s,
 * then fills the inherited workspaceId and requestId after construction, because the constructor
 * takes only the list. toJson writes s, wId and rid.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Generated JsonAdapter for [ChannelSectionsUpdated]
 */
@Suppress("DEPRECATION", "unused")
class ChannelSectionsUpdatedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelSectionsUpdated>() {

    private val options = JsonReader.Options.of("s", "wId", "rid")
    /**
     * The parameterized type List<ChannelSectionShort> lets Moshi pick a list adapter that hands
     * each element to the section adapter.
     */
    private val sectionsAdapter = moshi.adapter<List<com.alrilia.feature.events.events.ChannelSectionShort>>(
        Types.newParameterizedType(List::class.java, com.alrilia.feature.events.events.ChannelSectionShort::class.java),
        emptySet(), "s"
    )
    private val wIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "wId")
    private val ridAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): ChannelSectionsUpdated {
        var _sections: List<com.alrilia.feature.events.events.ChannelSectionShort>? = null
        var _workspaceId: String? = null
        // Tells a rid key sent as null apart from no rid key, so only a present key overwrites
        // requestId.
        var _ridWasPresent = false
        var _ridValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for s throws here; an empty array is accepted and yields an
                // empty list.
                0 -> _sections = sectionsAdapter.fromJson(reader) ?: throw unexpectedNull("s", "s", reader)
                1 -> _workspaceId = wIdAdapter.fromJson(reader) ?: throw unexpectedNull("wId", "wId", reader)
                2 -> {
                    _ridValue = ridAdapter.fromJson(reader)
                    _ridWasPresent = true
                }
                -1 -> {
                    // Skipping the name and then the value keeps the reader on the next key for
                    // any field not listed in options.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = ChannelSectionsUpdated(
            sections = _sections ?: throw missingProperty("s", "s", reader)
        )
        // An absent wId leaves the event's existing workspaceId in place.
        _result.workspaceId = _workspaceId ?: _result.workspaceId
        if (_ridWasPresent) {
            _result.requestId = _ridValue
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value: ChannelSectionsUpdated?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        sectionsAdapter.toJson(writer, value.sections)
        writer.name("wId")
        wIdAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(44).append("GeneratedJsonAdapter(ChannelSectionsUpdated)").toString()
}
