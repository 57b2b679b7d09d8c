/*
 * Maps UserNameUpdate to and from a flat JSON object of four string members, all required and
 * non-null. fromJson reads keys in any order, skips unknown ones and constructs the value only
 * after the object closes. toJson writes all four keys in one fixed order. A single string adapter
 * from the Moshi instance handles every field.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserNameUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<UserNameUpdate>() {

    /**
     * Indexes 0 to 3 follow this order and must stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fullName", "email", "phone", "title")

    /**
     * Shared by all four fields, since each is a plain String.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "fullName")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserNameUpdate)"
    }

    override fun fromJson(reader: JsonReader): UserNameUpdate {
        var fullName: String? = null
        var email: String? = null
        var phone: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any of the four fields fails at once, with the
                    // field name in the error.
                    fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "fullName", reader)
                }
                1 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }
                2 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"fullName":"A","email":"b","phone":"c"} gets through the loop but throws here,
        // because title is still null.
        return UserNameUpdate(
                fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
                email ?: throw Util.missingProperty("email", "email", reader),
                phone ?: throw Util.missingProperty("phone", "phone", reader),
                title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserNameUpdate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null members cannot occur here, so all four keys are always written with string values.
        writer.beginObject()
        writer.name("fullName")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
