/*
 * Reads and writes ClearNotificationEvent with Moshi. fromJson requires lm and cId and allows trId
 * to be absent or null. After construction, it copies wId and rid onto the inherited workspaceId
 * and requestId. toJson writes all five keys, including trId and rid when they are null.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Generated JsonAdapter for [ClearNotificationEvent]
 */
@Suppress("DEPRECATION", "unused")
class ClearNotificationEventJsonAdapter(moshi: Moshi) : JsonAdapter<ClearNotificationEvent>() {

    /**
     * Order fixes the indexes in fromJson: lm is 0, cId 1, trId 2, wId 3, rid 4.
     */
    private val options = JsonReader.Options.of("lm", "cId", "trId", "wId", "rid")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "lm")
    /**
     * Shared by cId and wId, which must both be non-null strings.
     */
    private val channelIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cId")
    /**
     * Nullable string adapter, used for both trId and rid, the two keys that may carry a JSON
     * null.
     */
    private val threadIdAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "trId")

    override fun fromJson(reader: JsonReader): ClearNotificationEvent {
        var _lastModified: Long? = null
        var _channelId: String? = null
        var _threadId: String? = null
        var _workspaceId: String? = null
        var _ridWasPresent = false
        var _ridValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _lastModified = longAdapter.fromJson(reader) ?: throw unexpectedNull("lm", "lm", reader)
                1 -> _channelId = channelIdAdapter.fromJson(reader) ?: throw unexpectedNull("cId", "cId", reader)
                // No null check: an explicit null and a missing trId both leave threadId null.
                2 -> _threadId = threadIdAdapter.fromJson(reader)
                3 -> _workspaceId = channelIdAdapter.fromJson(reader) ?: throw unexpectedNull("wId", "wId", reader)
                // The flag lets a present rid, even a null one, replace requestId, while an absent
                // rid keeps the existing value.
                4 -> {
                    _ridValue = threadIdAdapter.fromJson(reader)
                    _ridWasPresent = true
                }
                -1 -> {
                    reader.skipName()
                    // For keys outside options, -1 leaves the name unread, so both the name and
                    // its value are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only lm and cId throw missingProperty; for example, {"lm":5,"cId":"c"} builds an event
        // with a null threadId.
        val _result = ClearNotificationEvent(
            lastModified = _lastModified ?: throw missingProperty("lm", "lm", reader),
            channelId = _channelId ?: throw missingProperty("cId", "cId", reader),
            threadId = _threadId
        )
        // wId replaces workspaceId only when it was sent.
        _result.workspaceId = _workspaceId ?: _result.workspaceId
        if (_ridWasPresent) {
            _result.requestId = _ridValue
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value: ClearNotificationEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lm")
        longAdapter.toJson(writer, value.lastModified)
        writer.name("cId")
        channelIdAdapter.toJson(writer, value.channelId)
        writer.name("trId")
        threadIdAdapter.toJson(writer, value.threadId)
        writer.name("wId")
        channelIdAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        threadIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(44).append("GeneratedJsonAdapter(ClearNotificationEvent)").toString()
}
