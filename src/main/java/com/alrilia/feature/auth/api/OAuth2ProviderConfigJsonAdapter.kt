/*
 * Converts OAuth2ProviderConfig to and from a JSON object with two string keys, clientId and
 * authorizationEndpoint, using Moshi's streaming reader and writer. fromJson walks the object key
 * by key and matches each name against a prebuilt option table. It builds the value only after the
 * closing brace, so both fields must have appeared by then. toJson writes both keys in a fixed
 * order, and one String adapter serves both fields.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuth2ProviderConfigJsonAdapter(moshi: Moshi) : JsonAdapter<OAuth2ProviderConfig>() {
    /**
     * The order of names here fixes the indices that selectName returns: 0 is clientId and 1 is
     * authorizationEndpoint.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("clientId", "authorizationEndpoint")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clientId")

    override fun fromJson(reader: JsonReader): OAuth2ProviderConfig {
        reader.beginObject()

        var clientId: String? = null
        var authorizationEndpoint: String? = null
        while (reader.hasNext()) {
            // A name not in the table gives -1, and the name and its value are skipped, so extra
            // fields are ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "clientId",
                    "clientId",
                    reader
                )

                1 -> authorizationEndpoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authorizationEndpoint",
                    "authorizationEndpoint",
                    reader
                )
            }
        }
        reader.endObject()
        // An absent key fails here with missingProperty, whereas a key present with a JSON null
        // has already failed in the loop with unexpectedNull.
        return OAuth2ProviderConfig(
            clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
            authorizationEndpoint = authorizationEndpoint ?: throw Util.missingProperty(
                "authorizationEndpoint",
                "authorizationEndpoint",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: OAuth2ProviderConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("authorizationEndpoint")
        stringAdapter.toJson(writer, value_.authorizationEndpoint)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"OAuth2ProviderConfig"})"
    }
}
