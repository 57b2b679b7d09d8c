/*
 * Reads and writes OAuth2Request as JSON and keeps the Kotlin default values of workspaceId,
 * redirectUri and configId when their keys are absent. fromJson collects each field into a local
 * and records in a bit mask which of the defaulted parameters actually arrived. It then picks a
 * construction path: the plain constructor when all three arrived, otherwise Kotlin's
 * default-argument constructor, found by reflection and cached in constructorRef. code, nonce and
 * state have no defaults and must be present and non-null. toJson always writes all six keys, and
 * writes workspaceId as null when it is null.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OAuth2RequestJsonAdapter(moshi: Moshi) : JsonAdapter<OAuth2Request>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "nonce", "state", "workspaceId", "redirectUri", "configId")

    /**
     * Shared by code, nonce, state, redirectUri and configId; it returns null for a JSON null, and
     * each caller turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Same String type, used only for workspaceId, where a JSON null is kept as the value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "workspaceId")

    /**
     * Looked up on the first call that needs defaults and reused afterwards; concurrent first
     * calls may each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OAuth2Request>? = null

    override fun fromJson(reader: JsonReader): OAuth2Request {
        reader.beginObject()

        var code: String? = null
        var nonce: String? = null
        var state: String? = null
        var workspaceId: String? = null
        var redirectUri: String? = null
        var configId: String? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> code =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)

                1 -> nonce =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce", "nonce", reader)

                2 -> state =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)

                3 -> {
                    workspaceId = nullableStringAdapter.fromJson(reader)
                    // Bit 3 matches workspaceId's parameter position; it is cleared even for an
                    // explicit null, which marks the value as supplied.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    redirectUri = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redirectUri", "redirectUri", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    configId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("configId", "configId", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 is -1 with bits 3, 4 and 5 cleared, so this holds only when workspaceId,
        // redirectUri and configId all appeared; in that case their branches assigned non-null
        // values to redirectUri and configId, so the casts below hold.
        if (mask == 0xffffffc7.toInt()) {
            return OAuth2Request(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                workspaceId = workspaceId,
                redirectUri = redirectUri as String,
                configId = configId as String
            )
        } else {
            // Example: JSON with only code, nonce and state leaves mask at -1, so all three bits
            // stay set and the constructor fills in every default; if redirectUri is also present,
            // mask becomes 0xffffffef and only workspaceId and configId take defaults.
            val localConstructor: Constructor<OAuth2Request> =
                this.constructorRef ?: OAuth2Request::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Missing required keys still throw before the call; the trailing null fills the
            // marker parameter that Kotlin adds to the default-argument constructor.
            return localConstructor.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                nonce ?: throw Util.missingProperty("nonce", "nonce", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                workspaceId,
                redirectUri,
                configId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OAuth2Request?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("nonce")
        stringAdapter.toJson(writer, value_.nonce)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("workspaceId")
        nullableStringAdapter.toJson(writer, value_.workspaceId)
        writer.name("redirectUri")
        stringAdapter.toJson(writer, value_.redirectUri)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"OAuth2Request"})"
    }
}
