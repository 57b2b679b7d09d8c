/*
 * Converts ResetPasswordFinishRequest to and from a JSON object with the string keys key and
 * newPassword. fromJson reads keys in any order, skips unknown ones and builds the result only
 * after the object closes. toJson writes both keys in a fixed order through one shared String
 * adapter.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ResetPasswordFinishRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResetPasswordFinishRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("key", "newPassword")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): ResetPasswordFinishRequest {
        reader.beginObject()

        var key: String? = null
        var newPassword: String? = null
        while (reader.hasNext()) {
            // Index 0 is key and 1 is newPassword, following the order of the option table; -1
            // means a name that is not recognized.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> key =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)

                1 -> newPassword =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword", "newPassword", reader)
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, while a key present with a JSON null has
        // already thrown unexpectedNull inside the loop, so any result has both strings.
        return ResetPasswordFinishRequest(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            newPassword = newPassword
                ?: throw Util.missingProperty("newPassword", "newPassword", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResetPasswordFinishRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ResetPasswordFinishRequest"})"
    }
}
