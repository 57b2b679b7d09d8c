/*
 * Converts AcceptInviteRequest to and from a JSON object with three required string fields.
 * fromJson reads names in any order and skips unknown ones. It rejects both explicit nulls and
 * missing keys. toJson writes the fields in a fixed order and refuses a null value.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcceptInviteRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptInviteRequest>() {
    /**
     * selectName returns indexes 0 to 2 in this order, so the when branches in fromJson depend on
     * it.
     */
    private val options = JsonReader.Options.of("invitationCode", "fullName", "timeZoneId")

    /**
     * One non-null String adapter serves all three fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "invitationCode")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("AcceptInviteRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AcceptInviteRequest {
        var invitationCode: String? = null
        var fullName: String? = null
        var timeZoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and the name and its whole value
            // are skipped so extra server fields don't break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws here, at the point it is read, while an absent key is caught
                // later by missingProperty.
                0 -> invitationCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "invitationCode",
                        "invitationCode",
                        reader
                    )
                1 -> fullName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fullName", "fullName", reader)
                2 -> timeZoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "timeZoneId",
                        "timeZoneId",
                        reader
                    )
            }
        }
        reader.endObject()
        // A local stays null only for a key never seen; for example
        // {"fullName":"A","timeZoneId":"B"} throws missingProperty for invitationCode.
        return AcceptInviteRequest(
            invitationCode = invitationCode
                ?: throw Util.missingProperty("invitationCode", "invitationCode", reader),
            fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
            timeZoneId = timeZoneId ?: throw Util.missingProperty(
                "timeZoneId",
                "timeZoneId",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: AcceptInviteRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitationCode")
        stringAdapter.toJson(writer, value_.invitationCode)
        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("timeZoneId")
        stringAdapter.toJson(writer, value_.timeZoneId)
        writer.endObject()
    }
}
