/*
 * A Moshi adapter that reads and writes ServerErrorWithMessage as a JSON object with a string
 * message and an int code. Reading walks the object once, matching each name against a prebuilt
 * options table, and builds the failure only if both fields were seen. Writing always emits
 * message, then code.
 */
package com.alrilia.core.exception

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Failure_ServerErrorWithMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Failure.ServerErrorWithMessage>() {

    /**
     * selectName returns an index into this list (0 for message, 1 for code) or -1 for any other
     * name.
     */
    private val options = JsonReader.Options.of("message", "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "code",
    )

    override fun fromJson(reader: JsonReader): Failure.ServerErrorWithMessage {
        var messageResult: String? = null
        var codeResult: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws at once. A repeated key overwrites the value
                    // read earlier.
                    messageResult = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader,
                    )
                }

                1 -> {
                    codeResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader,
                    )
                }
            }
        }
        reader.endObject()

        // A key absent from the object leaves its variable null, so construction throws a
        // missing-property error naming that key; for example {"message":"x"} fails on code.
        return Failure.ServerErrorWithMessage(
            message = messageResult ?: throw Util.missingProperty(
                "message",
                "message",
                reader,
            ),
            code = codeResult ?: throw Util.missingProperty("code", "code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Failure.ServerErrorWithMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)

        writer.name("code")
        intAdapter.toJson(writer, value_.code)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Failure.ServerErrorWithMessage)"
    }
}
