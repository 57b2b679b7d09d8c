/*
 * Moshi adapter that turns a JSON object with code, expiration, expiresAt and status into
 * CustomStatus and back. fromJson collects each known field into a nullable local, skips unknown
 * keys and then builds the object. So key order in the input does not matter, and a repeated key
 * keeps its last value. All three string fields share one String adapter, and expiresAt uses the
 * primitive long adapter.
 */
package com.alrilia.feature.custom_status.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CustomStatusJsonAdapter(moshi: Moshi) : JsonAdapter<CustomStatus>() {
    /**
     * The index of each name here is the case selected in fromJson: 0 code, 1 expiration, 2
     * expiresAt, 3 status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "expiration", "expiresAt", "status")

    private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val expiresAtAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expiresAt")

    public override fun toString(): String {
        return "GeneratedJsonAdapter(CustomStatus)"
    }

    public override fun fromJson(reader: JsonReader): CustomStatus {
        var code: String? = null
        var expiration: String? = null
        var expiresAt: Long? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key not in options, and its name and value are
                    // dropped.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once with unexpectedNull,
                // while an absent key is caught after the loop with missingProperty.
                0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader
                )
                1 -> expiration = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "expiration",
                    "expiration",
                    reader
                )
                2 -> expiresAt = expiresAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "expiresAt",
                    "expiresAt",
                    reader
                )
                3 -> status = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
            }
        }
        reader.endObject()

        // A local still null here means its key never appeared in the object.
        return CustomStatus(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            expiration = expiration ?: throw Util.missingProperty("expiration", "expiration", reader),
            expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: CustomStatus?) {
        // Callers that need null support must wrap this adapter with nullSafe().
        if (value == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("expiration")
        codeAdapter.toJson(writer, value.expiration)
        writer.name("expiresAt")
        expiresAtAdapter.toJson(writer, value.expiresAt)
        writer.name("status")
        codeAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
