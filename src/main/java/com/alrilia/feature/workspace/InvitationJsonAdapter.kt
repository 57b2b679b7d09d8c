/*
 * Reads and writes Invitation as a JSON object with the keys email and fullName, both required
 * strings. Keys may come in any order and unknown keys are skipped. An explicit null or an absent
 * key throws.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationJsonAdapter(moshi: Moshi) : JsonAdapter<Invitation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "fullName")

    /**
     * A single non-null String adapter serves both email and fullName. Only its lookup is labelled
     * with email.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "email",
    )

    override fun fromJson(reader: JsonReader): Invitation {
        var email: String? = null
        var fullName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch 0 is email and branch 1 is fullName, matching the order of options.
            when (reader.selectName(options)) {
                0 -> {
                    email =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "email",
                            "email",
                            reader,
                        )
                }
                1 -> {
                    fullName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "fullName",
                            "fullName",
                            reader,
                        )
                }
                -1 -> {
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject. For {"fullName":"A"}, the whole object is read and
        // then email fails with missingProperty.
        return Invitation(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        )
    }

    /**
     * A null Invitation throws instead of being written as JSON null. Callers wrap the adapter
     * with nullSafe() for that case.
     */
    override fun toJson(writer: JsonWriter, value_: Invitation?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Invitation)"
}
