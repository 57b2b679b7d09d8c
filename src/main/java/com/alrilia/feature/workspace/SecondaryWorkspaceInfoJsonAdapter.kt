/*
 * Converts SecondaryWorkspaceInfo to and from a JSON object with workspace and channels keys. Both
 * values go through adapters obtained from the Moshi instance, so a channels array is parsed
 * element by element by whatever Channel adapter that instance supplies. Both keys are required. A
 * JSON null throws unexpectedNull inside the loop, and an absent key throws missingProperty after
 * endObject.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SecondaryWorkspaceInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SecondaryWorkspaceInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("workspace", "channels")

    private val workspaceAdapter: JsonAdapter<Workspace> = moshi.adapter(Workspace::class.java, emptySet(), "workspace")
    /**
     * The parameterized type lets Moshi resolve a List<Channel> adapter. An empty array gives an
     * empty list, which passes the required check.
     */
    private val channelsAdapter: JsonAdapter<List<Channel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Channel::class.java), emptySet(), "channels")

    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(").append("SecondaryWorkspaceInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SecondaryWorkspaceInfo {

        var workspace: Workspace? = null
        var channels: List<Channel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> workspace = workspaceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workspace", "workspace", reader)
                1 -> channels = channelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels", "channels", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required checks, so the reader has already consumed the whole
        // object when a missing key is reported.
        reader.endObject()
        return SecondaryWorkspaceInfo(
            workspace = workspace ?: throw Util.missingProperty("workspace", "workspace", reader),
            channels = channels ?: throw Util.missingProperty("channels", "channels", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SecondaryWorkspaceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written as workspace and then channels, whatever order they had in the
        // input.
        writer.beginObject()
        writer.name("workspace")
        workspaceAdapter.toJson(writer, value.workspace)
        writer.name("channels")
        channelsAdapter.toJson(writer, value.channels)
        writer.endObject()
    }
}
