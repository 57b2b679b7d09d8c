/*
 * Converts FeaturesChanged to and from JSON, mapping features to f and the inherited workspaceId
 * and requestId to wId and rid. Only f is required. wId and rid are not constructor parameters, so
 * they are set on the built object afterwards.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeaturesChangedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeaturesChanged>() {

    /**
     * Positions 0 to 2 in this list match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("f", "wId", "rid")

    private val featuresAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
        "f")

    private val workspaceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),"wId")

    /**
     * Nullable view of the String adapter, so rid may be a JSON null.
     */
    private val requestIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "rid")

    override fun fromJson(reader: JsonReader): FeaturesChanged {
        var features: List<String>? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Records whether rid appeared at all, which tells an absent key apart from an explicit
        // null.
        var isRequestIdSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> features = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "f", "f", reader)
                1 -> workspaceId = workspaceIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId", "wId", reader)
                2 -> {
                    isRequestIdSet = true
                    requestId = requestIdAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeaturesChanged(
            features = features ?: throw Util.missingProperty("f", "f", reader)
        ).apply {
            // A missing wId keeps the Event constructor default instead of failing.
            this.workspaceId = workspaceId ?: this.workspaceId
            // A missing rid keeps the Event default, while {"rid":null} sets requestId to null.
            if (isRequestIdSet)
                this.requestId = requestId
        }
    }

    override fun toJson(writer: JsonWriter, value: FeaturesChanged?) {
        // Null input is rejected; callers must wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("f")
        featuresAdapter.toJson(writer, value.features)
        writer.name("wId")
        workspaceIdAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"FeaturesChanged"})"
}
