/*
 * Reads and writes ClearNotificationAllThreadsEvent with Moshi. It reads lm as a long and trIds as
 * the raw comma-separated string, without splitting it. After building the event from the two
 * required keys, fromJson sets workspaceId when wId was sent, and sets requestId when rid was
 * present, even as null. toJson always writes all four keys.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Generated JsonAdapter for [ClearNotificationAllThreadsEvent]
 */
@Suppress("DEPRECATION", "unused")
class ClearNotificationAllThreadsEventJsonAdapter(moshi: Moshi) : JsonAdapter<ClearNotificationAllThreadsEvent>() {

    /**
     * Positions here match the when branches: lm is 0, trIds 1, wId 2, rid 3.
     */
    private val options = JsonReader.Options.of("lm", "trIds", "wId", "rid")
    /**
     * Primitive long adapter; a null lm is rejected by the check in fromJson instead of becoming
     * zero.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "lm")
    /**
     * Also used for wId; both are read as non-null strings.
     */
    private val threadIdsAdapter = moshi.adapter<String>(String::class.java, emptySet(), "trIds")
    private val ridAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): ClearNotificationAllThreadsEvent {
        var _lastModified: Long? = null
        var _threadIds: String? = null
        var _workspaceId: String? = null
        // Set only when rid appears, so a payload without rid keeps the event's existing
        // requestId.
        var _ridWasPresent = false
        var _ridValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _lastModified = longAdapter.fromJson(reader) ?: throw unexpectedNull("lm", "lm", reader)
                1 -> _threadIds = threadIdsAdapter.fromJson(reader) ?: throw unexpectedNull("trIds", "trIds", reader)
                // A null wId throws, while a missing wId falls back to the event's own value
                // below.
                2 -> _workspaceId = threadIdsAdapter.fromJson(reader) ?: throw unexpectedNull("wId", "wId", reader)
                3 -> {
                    _ridValue = ridAdapter.fromJson(reader)
                    _ridWasPresent = true
                }
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are skipped whole, because selectName does not consume the
                    // name when it returns -1.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws missingProperty if lm or trIds never appeared; an empty trIds string is still
        // accepted.
        val _result = ClearNotificationAllThreadsEvent(
            lastModified = _lastModified ?: throw missingProperty("lm", "lm", reader),
            threadIds = _threadIds ?: throw missingProperty("trIds", "trIds", reader)
        )
        _result.workspaceId = _workspaceId ?: _result.workspaceId
        if (_ridWasPresent) {
            _result.requestId = _ridValue
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value: ClearNotificationAllThreadsEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lm")
        longAdapter.toJson(writer, value.lastModified)
        writer.name("trIds")
        threadIdsAdapter.toJson(writer, value.threadIds)
        writer.name("wId")
        threadIdsAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(54).append("GeneratedJsonAdapter(ClearNotificationAllThreadsEvent)").toString()
}
