/*
 * Reads and writes AuthConfig as a JSON object. id, name and type are required non-null strings;
 * logoUrl and the two nested configs may be null or absent. Nested objects are handed to the
 * adapters Moshi resolves for SamlConfig and OAuth2ProviderConfig. Unknown names are skipped, and
 * toJson writes the fields in declaration order.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AuthConfig>() {
    /**
     * This order fixes the indexes 0 to 5 matched in fromJson.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "type",
        "logoUrl",
        "samlConfig",
        "oauth2ProviderConfig"
    )

    /**
     * Shared by id, name and type, since all three are non-null strings.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * A nullable view of the same String type, so an explicit JSON null is accepted for logoUrl.
     */
    private val logoUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "logoUrl")

    private val samlConfigAdapter: JsonAdapter<SamlConfig?> =
        moshi.adapter(SamlConfig::class.java, emptySet(), "samlConfig")

    private val oauth2ProviderConfigAdapter: JsonAdapter<OAuth2ProviderConfig?> = moshi.adapter(
        OAuth2ProviderConfig::class.java,
        emptySet(),
        "oauth2ProviderConfig"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("AuthConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AuthConfig {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var logoUrl: String? = null
        var samlConfig: SamlConfig? = null
        var oauth2ProviderConfig: OAuth2ProviderConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unrecognized names return -1, and their values are skipped whole, nested objects
            // included.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> type = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                // Optional fields are assigned as read, null included, with no check. A key that
                // never appears also leaves null.
                3 -> logoUrl = logoUrlAdapter.fromJson(reader)
                4 -> samlConfig = samlConfigAdapter.fromJson(reader)
                5 -> oauth2ProviderConfig = oauth2ProviderConfigAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only the three required fields can throw here; for example, an object with just id and
        // name fails with missingProperty for type.
        return AuthConfig(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            logoUrl = logoUrl,
            samlConfig = samlConfig,
            oauth2ProviderConfig = oauth2ProviderConfig
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        idAdapter.toJson(writer, value_.name)
        writer.name("type")
        idAdapter.toJson(writer, value_.type)
        writer.name("logoUrl")
        logoUrlAdapter.toJson(writer, value_.logoUrl)
        writer.name("samlConfig")
        samlConfigAdapter.toJson(writer, value_.samlConfig)
        writer.name("oauth2ProviderConfig")
        oauth2ProviderConfigAdapter.toJson(writer, value_.oauth2ProviderConfig)
        writer.endObject()
    }
}
