/*
 * Reads and writes AuthConfigResponse as an object with one required configs array. Each element
 * is parsed by the AuthConfig adapter that Moshi resolves. Unknown keys are skipped, and a null or
 * missing configs throws.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthConfigResponse>() {
    private val options = JsonReader.Options.of("configs")

    /**
     * MutableList::class.java resolves to java.util.List, so Moshi picks its collection adapter
     * with AuthConfig as the element type.
     */
    private val configsAdapter: JsonAdapter<List<AuthConfig>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            AuthConfig::class.java
        ),
        emptySet(),
        "configs"
    )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("AuthConfigResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AuthConfigResponse {
        var configs: List<AuthConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array is accepted and gives an empty list; only a JSON null throws.
                0 -> configs = configsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "configs",
                        "configs",
                        reader
                    )
            }
        }
        reader.endObject()
        // If configs never appeared, missingProperty throws rather than returning an empty list.
        return AuthConfigResponse(
            configs = configs ?: throw Util.missingProperty("configs", "configs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthConfigResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("configs")
        configsAdapter.toJson(writer, value_.configs)
        writer.endObject()
    }
}
