/*
 * Converts Shortcut to and from a JSON object with Moshi, using one String adapter for the four
 * optional fields and another for description. fromJson collects keys in any order into local
 * variables and skips unknown ones. It fails only when description is absent or null. toJson
 * writes all five keys in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class ShortcutJsonAdapter(moshi: Moshi) : JsonAdapter<Shortcut>() {
    /**
     * Indexes 0 to 4 follow this order and must match the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("name", "displayName", "url", "shortcutType", "description")
    /**
     * Shared by name, displayName, url and shortcutType, each of which may be null.
     */
    val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")
    val descriptionAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "description")
    override fun fromJson(reader: JsonReader): Shortcut {
        reader.beginObject()
        var name: String? = null
        var displayName: String? = null
        var url: String? = null
        var shortcutType: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            // Unknown keys give -1, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                // Optional fields accept a JSON null as null with no check.
                0 -> name = nameAdapter.fromJson(reader)
                1 -> displayName = nameAdapter.fromJson(reader)
                2 -> url = nameAdapter.fromJson(reader)
                3 -> shortcutType = nameAdapter.fromJson(reader)
                4 -> {
                    description = descriptionAdapter.fromJson(reader)
                    // description must not be null: a JSON null fails here and reports the
                    // reader's path.
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"name":"n"}, description is still null at this point, so missingProperty throws.
        return Shortcut(
            name = name,
            displayName = displayName,
            url = url,
            shortcutType = shortcutType,
            description = description ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    /**
     * Null optional fields are still passed to nameAdapter; the writer's serializeNulls setting
     * decides whether they are emitted.
     */
    override fun toJson(writer: JsonWriter, value_: Shortcut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("displayName")
        nameAdapter.toJson(writer, value_.displayName)
        writer.name("url")
        nameAdapter.toJson(writer, value_.url)
        writer.name("shortcutType")
        nameAdapter.toJson(writer, value_.shortcutType)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * Capacity 30 matches the length of GeneratedJsonAdapter(Shortcut): 20 + 1 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter").append('(').append("Shortcut").append(')')
    }
}
