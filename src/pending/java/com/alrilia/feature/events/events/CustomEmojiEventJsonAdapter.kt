/*
 * Converts a custom emoji event to and from short-keyed JSON, following the same shape as the
 * draft adapters. fromJson requires all seven constructor fields and throws for a null value or a
 * missing key. Workspace and request ids are optional and are applied to the built event after
 * construction. toJson writes the nine keys in one fixed order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CustomEmojiEventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {

    /**
     * Index order must match the when branches below: 0 is type, 3 is isA, 8 is rid.
     */
    private val options = JsonReader.Options.of("ty", "a", "i", "isA", "aFor", "isG", "ceId", "wId", "rid")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ty")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isA")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    override fun toString(): String = "GeneratedJsonAdapter(CustomEmojiEvent)"

    override fun fromJson(reader: JsonReader): CustomEmojiEvent {
        var type: String? = null
        var actorId: String? = null
        var itemId: String? = null
        var isAdded: Boolean? = null
        var assignedFor: String? = null
        var isGlobal: Boolean? = null
        var customEmojiId: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Tracks whether "rid" appeared at all, so an explicit null can clear the request id while
        // an absent key leaves it as constructed.
        var requestIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Keys outside the table are read past and dropped.
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ty", "ty", reader)
                1 -> actorId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("a", "a", reader)
                2 -> itemId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("i", "i", reader)
                3 -> isAdded = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isA", "isA", reader)
                // aFor is a required string; unlike the draft adapter's optional fields, a null
                // here throws.
                4 -> assignedFor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("aFor", "aFor", reader)
                5 -> isGlobal = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isG", "isG", reader)
                6 -> customEmojiId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ceId", "ceId", reader)
                // wId may be absent, but when present it must be a non-null string.
                7 -> workspaceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wId", "wId", reader)
                8 -> {
                    requestId = nullableStringAdapter.fromJson(reader)
                    requestIdSet = true
                }
            }
        }
        reader.endObject()
        // Each required field that never appeared throws a missing-property error naming its JSON
        // key; fields are checked in constructor order, so the first absent one is reported.
        return CustomEmojiEvent(
            type = type ?: throw Util.missingProperty("ty", "ty", reader),
            actorId = actorId ?: throw Util.missingProperty("a", "a", reader),
            itemId = itemId ?: throw Util.missingProperty("i", "i", reader),
            isAdded = isAdded ?: throw Util.missingProperty("isA", "isA", reader),
            assignedFor = assignedFor ?: throw Util.missingProperty("aFor", "aFor", reader),
            isGlobal = isGlobal ?: throw Util.missingProperty("isG", "isG", reader),
            customEmojiId = customEmojiId ?: throw Util.missingProperty("ceId", "ceId", reader)
        ).apply {
            // Keeps the default workspace id when the payload has none
            this.workspaceId = workspaceId ?: this.workspaceId
            // Example: a payload without rid keeps the event's initial requestId; one with
            // "rid":"r1" sets it to r1.
            if (requestIdSet) {
                this.requestId = requestId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The cast fails with ClassCastException when another Event subtype is passed.
        value as CustomEmojiEvent
        writer.beginObject()
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)
        writer.name("a")
        stringAdapter.toJson(writer, value.actorId)
        writer.name("i")
        stringAdapter.toJson(writer, value.itemId)
        writer.name("isA")
        // isAdded and isGlobal are non-null on the event, so both are always written as true or
        // false.
        booleanAdapter.toJson(writer, value.isAdded)
        writer.name("aFor")
        stringAdapter.toJson(writer, value.assignedFor)
        writer.name("isG")
        booleanAdapter.toJson(writer, value.isGlobal)
        writer.name("ceId")
        stringAdapter.toJson(writer, value.customEmojiId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }
}
