/*
 * Reads and writes ChannelMarked as a JSON object with keys cId, ts, wId and rid. fromJson gathers
 * values into locals and tracks in mask0 whether ts was present. It then picks between the plain
 * constructor and Kotlin's default-arguments constructor, so that an absent ts falls back to the
 * class default. workspaceId and requestId are set on the built object afterwards, as in the other
 * event adapters here.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChannelMarkedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelMarked>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("cId", "ts", "wId", "rid")

    private val cIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cId",
    )

    private val tsAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "ts",
    )

    @Volatile
    private var constructorRef: Constructor<ChannelMarked>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChannelMarked)"

    override fun fromJson(reader: JsonReader): ChannelMarked {
        var cId: String? = null
        var ts: String? = null
        // Starts with every bit set; bit 1 stands for the ts parameter and is cleared when the ts
        // key is read, even if its value is null.
        var mask0 = -1
        var wId: String? = null
        var rid: String? = null
        var ridSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cId = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cId",
                    "cId",
                    reader,
                )
                1 -> {
                    ts = tsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> wId = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId",
                    "wId",
                    reader,
                )
                3 -> {
                    rid = tsAdapter.fromJson(reader)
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
        // Example: {"cId":"C1","ts":null} clears bit 1, so mask0 equals 0xfffffffd and the primary
        // constructor gets ts = null; {"cId":"C1"} leaves mask0 at -1, so the reflective path runs
        // and Kotlin supplies the default for ts.
        val result = if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ChannelMarked(
                cId = cId ?: throw Util.missingProperty("cId", "cId", reader),
                ts = ts,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ChannelMarked> = this.constructorRef ?:
                ChannelMarked::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter; cId has no default, so it is still
            // required here whatever the mask says.
            localConstructor.newInstance(
                cId ?: throw Util.missingProperty("cId", "cId", reader),
                ts,
                mask0,
                null,
            )
        }
        result.workspaceId = wId ?: result.workspaceId
        if (ridSet) {
            result.requestId = rid
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ChannelMarked?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        cIdAdapter.toJson(writer, value_.cId)
        writer.name("ts")
        tsAdapter.toJson(writer, value_.ts)
        writer.name("wId")
        cIdAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        tsAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
