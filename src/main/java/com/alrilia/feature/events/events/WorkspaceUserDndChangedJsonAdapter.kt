/*
 * Converts WorkspaceUserDndChanged to and from JSON. The dnd periods travel under the key "di" as
 * a list of lists of Long. fromJson reads the keys in any order, builds the event from uId and di,
 * then sets workspaceId and requestId. toJson writes all four keys in a fixed order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class WorkspaceUserDndChangedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkspaceUserDndChanged>() {

    val options: JsonReader.Options = JsonReader.Options.of("uId", "di", "wId", "rid")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "uId")

    /**
     * Builds the type List<List<Long>> with boxed Long elements so Moshi can find a nested list
     * adapter for it.
     */
    val dndAdapter: JsonAdapter<List<List<Long>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Long::class.javaObjectType)), emptySet<Annotation>(), "di")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "rid")

    override fun fromJson(reader: JsonReader): WorkspaceUserDndChanged {
        reader.beginObject()
        var uId: String? = null
        var di: List<List<Long>>? = null
        var wId: String? = null
        var rid: String? = null
        // Separates an explicit "rid": null from an absent "rid" key.
        var rid_set = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                // A JSON null for the whole list fails at once.
                1 -> di = dndAdapter.fromJson(reader) ?: throw Util.unexpectedNull("di", "di", reader)
                2 -> wId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                3 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional: userId first, then dnd.
        return WorkspaceUserDndChanged(
            uId ?: throw Util.missingProperty("uId", "uId", reader),
            di ?: throw Util.missingProperty("di", "di", reader)
        ).apply {
            // Keeps the base default when "wId" is missing.
            workspaceId = wId ?: workspaceId
            if (rid_set) requestId = rid
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkspaceUserDndChanged?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("di")
        dndAdapter.toJson(writer, value.dnd)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is the length of the fixed label: 21 characters before the type name, 23 for the type
        // name, and 1 for the closing parenthesis.
        return buildString(45) { append("GeneratedJsonAdapter(WorkspaceUserDndChanged)") }
    }
}
