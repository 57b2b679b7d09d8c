/*
 * Reads and writes WorkspaceQueryResponse as a JSON object through Moshi, with one child adapter
 * per value type: String, Boolean and a list of AuthConfig. fromJson collects each recognised
 * field into a nullable local and skips unknown names. It builds the response only if all four
 * fields were seen. toJson writes the four names in a fixed order. The child adapters are looked
 * up once at construction and reused on every call.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WorkspaceQueryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WorkspaceQueryResponse>() {
    /**
     * Positions 0 to 3 here map to the when branches below; reordering one without the other would
     * store values in the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("workspaceId", "name", "exists", "authConfigs")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "workspaceId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(), "exists")
    /**
     * Builds the List<AuthConfig> type at runtime so Moshi can choose an adapter for the element
     * type; each AuthConfig is decoded by whatever adapter Moshi resolves for that class.
     */
    private val listOfAuthConfigAdapter: JsonAdapter<List<AuthConfig>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AuthConfig::class.java
            ), setOf(), "authConfigs"
        )

    override fun fromJson(reader: JsonReader): WorkspaceQueryResponse {
        reader.beginObject()
        var workspaceId: String? = null
        var name: String? = null
        var exists: Boolean? = null
        var authConfigs: List<AuthConfig>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> workspaceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("workspaceId", "workspaceId", reader)

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name",
                    reader
                )

                // The Boolean adapter returns a nullable value, so a JSON null for exists is
                // rejected here rather than becoming false.
                2 -> exists = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "exists", "exists",
                    reader
                )

                3 -> authConfigs = listOfAuthConfigAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authConfigs", "authConfigs", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the object ends, so an empty list [] for authConfigs is
        // accepted while an absent authConfigs key throws.
        return WorkspaceQueryResponse(
            workspaceId = workspaceId ?: throw Util.missingProperty(
                "workspaceId", "workspaceId",
                reader
            ),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            exists = exists ?: throw Util.missingProperty("exists", "exists", reader),
            authConfigs = authConfigs ?: throw Util.missingProperty(
                "authConfigs", "authConfigs",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: WorkspaceQueryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workspaceId")
        stringAdapter.toJson(writer, value_.workspaceId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("exists")
        booleanAdapter.toJson(writer, value_.exists)
        writer.name("authConfigs")
        listOfAuthConfigAdapter.toJson(writer, value_.authConfigs)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WorkspaceQueryResponse)"
    }
}
