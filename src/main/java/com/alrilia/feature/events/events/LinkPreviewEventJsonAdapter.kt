/*
 * Converts LinkPreviewEvent to and from JSON with Moshi. fromJson reads keys in any order into
 * locals and requires all five constructor fields. It then sets workspaceId and requestId on the
 * built object. toJson writes the seven keys back in a fixed order. One string adapter serves
 * every non-null string key and a separate one the nullable request id.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.LinkPreview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LinkPreviewEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LinkPreviewEvent>() {
    private val options: Options = Options.of("cId", "mId", "lp", "ty", "trId", "wId", "rid")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cId")
    /**
     * Built from a parameterized List<LinkPreview> type so Moshi resolves the element adapter for
     * LinkPreview rather than treating the list as raw.
     */
    private val linkPreviewsAdapter: JsonAdapter<List<LinkPreview>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LinkPreview::class.java,
            ),
            emptySet(),
            "lp",
        )
    private val requestIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): LinkPreviewEvent {
        var cId: String? = null
        var mId: String? = null
        var type: String? = null
        var trId: String? = null
        var linkPreviews: List<LinkPreview>? = null
        var workspaceId: String? = null
        var requestId: String? = null
        var requestIdIsValueUpdated = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the Options order, not the constructor order: "lp" is 2 and "ty" is
            // 3, so branch 2 fills linkPreviews and branch 3 fills type.
            when (reader.selectName(options)) {
                0 -> cId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cId", "cId", reader)
                1 -> mId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mId", "mId", reader)
                2 -> linkPreviews =
                    linkPreviewsAdapter.fromJson(reader)
                        ?: throw unexpectedNull("lp", "lp", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ty", "ty", reader)
                4 -> trId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("trId", "trId", reader)
                // A "wId" holding null throws here, but a missing "wId" is allowed and handled
                // after construction.
                5 -> workspaceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("wId", "wId", reader)
                // The flag records that "rid" was present, so even an explicit null replaces the
                // object's request id.
                6 -> {
                    requestId = requestIdAdapter.fromJson(reader)
                    requestIdIsValueUpdated = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments let the constructor order differ from the read order; each missing
        // required key throws missingProperty naming its JSON key, checked in the order listed.
        val data =
            LinkPreviewEvent(
                cId = cId ?: throw missingProperty("cId", "cId", reader),
                mId = mId ?: throw missingProperty("mId", "mId", reader),
                linkPreviews = linkPreviews ?: throw missingProperty("lp", "lp", reader),
                type = type ?: throw missingProperty("ty", "ty", reader),
                trId = trId ?: throw missingProperty("trId", "trId", reader),
            )
        // Without a "wId" key the object keeps the workspaceId it was constructed with.
        data.workspaceId = workspaceId ?: data.workspaceId
        if (requestIdIsValueUpdated) data.requestId = requestId
        return data
    }

    override fun toJson(
        writer: JsonWriter,
        value: LinkPreviewEvent?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value.cId)
        writer.name("mId")
        stringAdapter.toJson(writer, value.mId)
        writer.name("lp")
        linkPreviewsAdapter.toJson(writer, value.linkPreviews)
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)
        writer.name("trId")
        stringAdapter.toJson(writer, value.trId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * 38 is the length of the text: 21 for the prefix, 16 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(LinkPreviewEvent)") }
}
