/*
 * Maps DndInfo to and from a JSON object with Moshi, using a String adapter for workspaceUserId
 * and a nested-list adapter for dnd. fromJson fills nullable locals while scanning keys, skips
 * unknown ones, and throws if either key is null or absent. toJson writes both keys in order.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DndInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DndInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("workspaceUserId", "dnd")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "workspaceUserId")

    /**
     * Builds the runtime type List<List<Long>> with Types.newParameterizedType; it uses the boxed
     * Long type because generic type arguments cannot be primitive, and the whole nested structure
     * is read or written in one call.
     */
    private val dndAdapter: JsonAdapter<List<List<Long>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Long::class.javaObjectType)), emptySet(),
            "dnd")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("DndInfo")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DndInfo {
        var workspaceUserId: String? = null
        var dnd: List<List<Long>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> workspaceUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workspaceUserId",
                        "workspaceUserId", reader)
                // Only the outer list is checked for null here: a JSON null for dnd throws, while
                // an empty array [] is accepted as an empty list.
                1 -> dnd = dndAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dnd",
                        "dnd", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DndInfo(
                workspaceUserId = workspaceUserId ?: throw Util.missingProperty("workspaceUserId",
                        "workspaceUserId", reader),
                dnd = dnd ?: throw Util.missingProperty("dnd", "dnd", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DndInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workspaceUserId")
        stringAdapter.toJson(writer, value_.workspaceUserId)
        writer.name("dnd")
        dndAdapter.toJson(writer, value_.dnd)
        writer.endObject()
    }
}
