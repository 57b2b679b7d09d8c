/*
 * Converts a DynamicMenuChangedEvent to and from a JSON object using Moshi. fromJson reads keys in
 * any order, matches each against options by index, and collects six required strings plus the
 * optional wId and rid. It then builds the event through its constructor and sets workspaceId and
 * requestId on it afterwards. toJson writes all eight keys in a fixed order. The two String
 * adapters are created once per instance and shared by both directions.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DynamicMenuChangedEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DynamicMenuChangedEvent>() {
    override fun toString(): String = "GeneratedJsonAdapter(DynamicMenuChangedEvent)"

    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must follow this order; a new key needs a new branch with the next index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ty", "aId", "cId", "oA", "opt", "tid", "wId", "rid")

    /**
     * This one non-null adapter serves every field except rid, so a JSON null for any of them is
     * rejected in fromJson rather than stored.
     */
    private val tyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ty")

    /**
     * Kept separate from tyAdapter because rid may legitimately be null.
     */
    private val ridAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): DynamicMenuChangedEvent {
        var ty: String? = null
        var aId: String? = null
        var cId: String? = null
        var oA: String? = null
        var opt: String? = null
        var tid: String? = null
        var wId: String? = null
        var rid: String? = null
        // Separates an absent rid from one given as null: only a present key, even a null one,
        // overwrites requestId.
        var ridSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value replaces the earlier one.
                0 -> ty = tyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ty", "ty", reader)
                1 -> aId = tyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aId", "aId", reader)
                2 -> cId = tyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cId", "cId", reader)
                3 -> oA = tyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oA", "oA", reader)
                4 -> opt = tyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opt", "opt", reader)
                5 -> tid = tyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid", reader)
                6 -> wId = tyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                7 -> {
                    rid = ridAdapter.fromJson(reader)
                    ridSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only after the whole object has been consumed; for example, an
        // object holding only "ty" fails here on aId.
        val result =
            DynamicMenuChangedEvent(
                ty = ty ?: throw Util.missingProperty("ty", "ty", reader),
                aId = aId ?: throw Util.missingProperty("aId", "aId", reader),
                cId = cId ?: throw Util.missingProperty("cId", "cId", reader),
                oA = oA ?: throw Util.missingProperty("oA", "oA", reader),
                opt = opt ?: throw Util.missingProperty("opt", "opt", reader),
                tid = tid ?: throw Util.missingProperty("tid", "tid", reader),
            )
        // wId is not a constructor argument, so when the key is absent the event keeps whatever
        // workspaceId the constructor gave it.
        result.workspaceId = wId ?: result.workspaceId
        if (ridSet) {
            result.requestId = rid
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: DynamicMenuChangedEvent?) {
        if (value_ == null) {
            // A null event is refused rather than written as JSON null.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("ty")
        tyAdapter.toJson(writer, value_.ty)
        writer.name("aId")
        tyAdapter.toJson(writer, value_.aId)
        writer.name("cId")
        tyAdapter.toJson(writer, value_.cId)
        writer.name("oA")
        tyAdapter.toJson(writer, value_.oA)
        writer.name("opt")
        tyAdapter.toJson(writer, value_.opt)
        writer.name("tid")
        tyAdapter.toJson(writer, value_.tid)
        writer.name("wId")
        tyAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        // requestId may be null, so it goes through the nullable adapter.
        ridAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
