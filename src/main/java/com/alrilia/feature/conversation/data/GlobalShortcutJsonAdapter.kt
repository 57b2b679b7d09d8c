/*
 * Converts GlobalShortcut to and from a JSON object with two required string members. An explicit
 * null raises a JsonDataException naming the field inside the read loop. A missing key raises one
 * after endObject.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlobalShortcutJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalShortcut>() {

    private val options: JsonReader.Options = JsonReader.Options.of("globalShortcut", "channelId")
    /**
     * One String adapter serves both fields, even though it is looked up under the globalShortcut
     * name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "globalShortcut")

    override fun fromJson(reader: JsonReader): GlobalShortcut {
        reader.beginObject()
        var globalShortcut: String? = null
        var channelId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Keys may arrive in any order, and a repeated key keeps its last value.
                0 -> globalShortcut = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("globalShortcut", "globalShortcut", reader)
                1 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only channelId reads without error up to this point, then
        // fails because globalShortcut is missing.
        return GlobalShortcut(
            globalShortcut = globalShortcut ?: throw Util.missingProperty("globalShortcut", "globalShortcut", reader),
            channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: GlobalShortcut?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("globalShortcut")
        stringAdapter.toJson(writer, value.globalShortcut)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GlobalShortcut)"
}
