/*
 * Turns the JSON object of a CallIceCandidatesAddedEvent into an event and back. fromJson collects
 * each known key into a local, skips unknown keys, and checks that dcId, uId and ic were all
 * present. It then builds the event and copies wId and rid onto the workspaceId and requestId it
 * inherits from Event. toJson writes the same keys, so its output reads back through fromJson.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallIceCandidatesAddedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallIceCandidatesAddedEvent>() {
    /**
     * The order here fixes the indices that selectName returns and that the when branches in
     * fromJson match, so a new key must be appended and given its own branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dcId", "uId", "ic", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dcId")

    private val iceCandidatesAdapter: JsonAdapter<List<IceCandidate>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                IceCandidate::class.java
            ), emptySet(), "ic"
        )

    /**
     * Decodes the same String type as stringAdapter but is used where JSON null is allowed, which
     * here is only rid.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rid")

    override fun toString(): String = "GeneratedJsonAdapter(CallIceCandidatesAddedEvent)"

    override fun fromJson(reader: JsonReader): CallIceCandidatesAddedEvent {
        var dcId: String? = null
        var uId: String? = null
        var iceCandidates: List<IceCandidate>? = null
        var wId: String? = null
        var rid: String? = null
        // Tells an absent rid apart from an explicit null: both leave rid null, but only the
        // explicit null overwrites requestId.
        var rid_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dcId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcId", "dcId", reader)
                1 -> uId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                2 -> iceCandidates =
                    iceCandidatesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ic", "ic", reader)
                3 -> wId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                4 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_set = true
                }
                -1 -> {
                    // A key outside options is dropped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CallIceCandidatesAddedEvent(
            dcId = dcId ?: throw Util.missingProperty("dcId", "dcId", reader),
            uId = uId ?: throw Util.missingProperty("uId", "uId", reader),
            iceCandidates = iceCandidates ?: throw Util.missingProperty("ic", "ic", reader)
        ).apply {
            // Example: {"dcId":"a","uId":"b","ic":[],"rid":null} has no wId, so workspaceId keeps
            // whatever the event already holds, while rid_set is true and requestId becomes null.
            workspaceId = wId ?: this.workspaceId
            if (rid_set) {
                this.requestId = rid
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallIceCandidatesAddedEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dcId")
        stringAdapter.toJson(writer, value_.dcId)
        writer.name("uId")
        stringAdapter.toJson(writer, value_.uId)
        writer.name("ic")
        iceCandidatesAdapter.toJson(writer, value_.iceCandidates)
        writer.name("wId")
        stringAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
