/*
 * Converts ResetPasswordRequest to and from a JSON object with the string keys workspaceId and
 * email. While the object is read, values are gathered into nullable locals in any key order and
 * unknown keys are skipped. The request is built after endObject, and toJson emits both keys in
 * declaration order.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ResetPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPasswordRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("workspaceId", "email")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "workspaceId")

    override fun fromJson(reader: JsonReader): ResetPasswordRequest {
        reader.beginObject()

        var workspaceId: String? = null
        var email: String? = null
        while (reader.hasNext()) {
            // Duplicate keys are not rejected: a later occurrence simply replaces the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "workspaceId",
                    "workspaceId",
                    reader
                )

                1 -> email =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
            }
        }
        reader.endObject()
        // Both fields are required; if either is absent, missingProperty is thrown and no request
        // is built.
        return ResetPasswordRequest(
            workspaceId = workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResetPasswordRequest?) {
        // Writing null is rejected; wrap this adapter with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workspaceId")
        stringAdapter.toJson(writer, value_.workspaceId)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ResetPasswordRequest"})"
    }
}
