/*
 * Turns an IncomingWebHookUpdated object to and from a JSON object with short keys, using Moshi.
 * fromJson walks the object once and collects each recognised key into a local variable. It then
 * builds the object from the constructor fields and afterwards sets the workspace id and request
 * id as properties. toJson writes all eleven keys in a fixed order. The three delegate adapters
 * are built once from the Moshi instance passed in and reused on every call.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class IncomingWebHookUpdatedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IncomingWebHookUpdated>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order: "id" is 0 and "rid" is 10, and reordering or inserting a name
     * shifts every branch after it.
     */
    private val options: Options =
        Options.of("id", "n", "uId", "cId", "afp", "asp", "d", "di", "de", "wId", "rid")
    /**
     * Serves the string keys whose null values fromJson rejects; the other string adapter serves
     * the keys that may hold null.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cId")
    /**
     * Reads the boxed Boolean type so the result can be held in a nullable Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "di")

    override fun fromJson(reader: JsonReader): IncomingWebHookUpdated {
        var id: String? = null
        var name: String? = null
        var userId: String? = null
        var channelId: String? = null
        var avatarFilePath: String? = null
        var avatarSmallFilePath: String? = null
        var description: String? = null
        var isDisabled: Boolean? = null
        var isDefaultChannelHidden: Boolean? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Tells an explicit "rid" key, even one holding null, apart from no "rid" key at all; only
        // the first case overwrites requestId.
        var requestIdIsValueUpdated = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = idAdapter.fromJson(reader) ?: throw unexpectedNull("n", "n", reader)
                2 -> userId =
                    idAdapter.fromJson(reader) ?: throw unexpectedNull("uId", "uId", reader)

                3 -> channelId = stringAdapter.fromJson(reader)
                4 -> avatarFilePath =
                    idAdapter.fromJson(reader) ?: throw unexpectedNull("afp", "afp", reader)
                5 -> avatarSmallFilePath =
                    idAdapter.fromJson(reader) ?: throw unexpectedNull("asp", "asp", reader)
                6 -> description = stringAdapter.fromJson(reader)
                7 -> isDisabled = booleanAdapter.fromJson(reader)
                8 -> isDefaultChannelHidden = booleanAdapter.fromJson(reader)
                9 -> workspaceId =
                    idAdapter.fromJson(reader) ?: throw unexpectedNull("wId", "wId", reader)

                10 -> {
                    requestId = stringAdapter.fromJson(reader)
                    requestIdIsValueUpdated = true
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value are skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val data =
            IncomingWebHookUpdated(
                if (id != null) {
                    id
                } else {
                    throw missingProperty("id", "id", reader)
                },
                if (name != null) {
                    name
                } else {
                    throw missingProperty("n", "n", reader)
                },
                if (userId != null) {
                    userId
                } else {
                    throw missingProperty("uId", "uId", reader)
                },
                channelId,
                if (avatarFilePath != null) {
                    avatarFilePath
                } else {
                    throw missingProperty("afp", "afp", reader)
                },
                if (avatarSmallFilePath != null) {
                    avatarSmallFilePath
                } else {
                    throw missingProperty("asp", "asp", reader)
                },
                description,
                isDisabled,
                isDefaultChannelHidden
            )
        // An absent "wId" leaves whatever workspaceId the new object already has; a present one
        // replaces it.
        data.workspaceId = workspaceId ?: data.workspaceId
        if (requestIdIsValueUpdated) data.requestId = requestId
        return data
    }

    override fun toJson(writer: JsonWriter, value: IncomingWebHookUpdated?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("n")
        idAdapter.toJson(writer, value.name)
        writer.name("uId")
        idAdapter.toJson(writer, value.userId)
        writer.name("cId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("afp")
        idAdapter.toJson(writer, value.avatarFilePath)
        writer.name("asp")
        idAdapter.toJson(writer, value.avatarSmallFilePath)
        writer.name("d")
        stringAdapter.toJson(writer, value.description)
        writer.name("di")
        // The "di" and "de" keys are written from the isEnabled and isPinned properties, while
        // fromJson passes those keys as the eighth and ninth constructor arguments.
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.name("de")
        booleanAdapter.toJson(writer, value.isPinned)
        writer.name("wId")
        idAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        stringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length of the returned text: 21 characters for the prefix with
     * its opening parenthesis, 22 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(IncomingWebHookUpdated)") }
}
