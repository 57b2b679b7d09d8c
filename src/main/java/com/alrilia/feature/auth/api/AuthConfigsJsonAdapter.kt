/*
 * Serializes AuthConfigs the same way AuthConfigResponse's adapter does: one required configs
 * array of AuthConfig. Unknown keys are skipped, and a null or missing configs is rejected.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthConfigsJsonAdapter(moshi: Moshi) : JsonAdapter<AuthConfigs>() {
    private val options = JsonReader.Options.of("configs")

    /**
     * Elements go through the adapter Moshi resolves for AuthConfig, so an exception from any
     * element ends the whole read.
     */
    private val configsAdapter: JsonAdapter<List<AuthConfig>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            AuthConfig::class.java
        ),
        emptySet(),
        "configs"
    )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("AuthConfigs")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AuthConfigs {
        var configs: List<AuthConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only the name configs is recognized; every other name is skipped with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> configs = configsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "configs",
                        "configs",
                        reader
                    )
            }
        }
        reader.endObject()
        // Reaching here with configs null means the key was absent, since an explicit null already
        // threw while reading.
        return AuthConfigs(
            configs = configs ?: throw Util.missingProperty("configs", "configs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthConfigs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("configs")
        configsAdapter.toJson(writer, value_.configs)
        writer.endObject()
    }
}
