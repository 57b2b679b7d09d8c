/*
 * Converts SamlConfig to and from a JSON object with Moshi, using one String adapter for all three
 * fields. Reading matches each name against a fixed option list and keeps each value in a nullable
 * local. Unknown names are skipped, and only after the object closes does it check that every
 * field arrived. Writing emits the three names in a fixed order.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SamlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SamlConfig>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is authNRequest, 1 is
     * loginUrl and 2 is relayState.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("authNRequest", "loginUrl", "relayState")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "authNRequest")

    override fun fromJson(reader: JsonReader): SamlConfig {
        reader.beginObject()
        var authNRequest: String? = null
        var loginUrl: String? = null
        var relayState: String? = null
        while (reader.hasNext()) {
            // A JSON null for a known name fails at once with unexpectedNull, while a name that
            // never appears fails later with missingProperty; a repeated name keeps its last
            // value.
            when (reader.selectName(options)) {
                0 -> authNRequest = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authNRequest", "authNRequest", reader)

                1 -> loginUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "loginUrl", "loginUrl",
                    reader
                )

                2 -> relayState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "relayState", "relayState",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"loginUrl":"a","relayState":"b"} reaches this point with authNRequest
        // still null, so building the object throws missingProperty for authNRequest.
        return SamlConfig(
            authNRequest = authNRequest ?: throw Util.missingProperty(
                "authNRequest",
                "authNRequest",
                reader
            ),
            loginUrl = loginUrl ?: throw Util.missingProperty("loginUrl", "loginUrl", reader),
            relayState = relayState ?: throw Util.missingProperty(
                "relayState", "relayState",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SamlConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authNRequest")
        stringAdapter.toJson(writer, value_.authNRequest)
        writer.name("loginUrl")
        stringAdapter.toJson(writer, value_.loginUrl)
        writer.name("relayState")
        stringAdapter.toJson(writer, value_.relayState)
        writer.endObject()
    }

    /**
     * The returned label names only the target class, so it gives no field values.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SamlConfig)"
    }
}
