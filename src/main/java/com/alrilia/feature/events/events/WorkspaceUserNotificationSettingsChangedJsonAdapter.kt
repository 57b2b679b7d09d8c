/*
 * Maps a WorkspaceUserNotificationSettingsChanged event to and from a JSON object of twenty-four
 * short keys with Moshi. fromJson walks the object once and routes each key, by its index in the
 * options table, to one of three delegate adapters and into a local, skipping names it does not
 * know. After the object closes, it requires 21 fields, passes the optional uId through, builds
 * the event, and then sets workspaceId and requestId as properties. toJson casts the Event back
 * and writes all keys in table order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WorkspaceUserNotificationSettingsChangedJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {

    /**
     * Branch numbers in fromJson follow this order, from uId at 0 to rid at 23. Adding or moving a
     * name here shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "uId", "d", "m", "t", "dd",
        "dpb", "dpa", "dmb", "dma", "dtub", "dtua",
        "dwb", "dwa", "dthb", "dtha", "dfb", "dfa",
        "dsab", "dsaa", "dsub", "dsua", "stm",
        "wId", "rid",
    )

    /**
     * Serves the two string keys whose value may be null, uId and rid.
     */
    private val uIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uId")

    /**
     * Reused for every other string key: the twenty required ones from d through stm, plus wId.
     */
    private val dAdapter = moshi.adapter<String>(String::class.java, emptySet(), "d")

    /**
     * t is the only Boolean key and is required.
     */
    private val tAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "t")

    override fun fromJson(reader: JsonReader): Event {
        var userId: String? = null
        var d: String? = null
        var m: String? = null
        var t: Boolean? = null
        var dd: String? = null
        var dpb: String? = null
        var dpa: String? = null
        var dmb: String? = null
        var dma: String? = null
        var dtub: String? = null
        var dtua: String? = null
        var dwb: String? = null
        var dwa: String? = null
        var dthb: String? = null
        var dtha: String? = null
        var dfb: String? = null
        var dfa: String? = null
        var dsab: String? = null
        var dsaa: String? = null
        var dsub: String? = null
        var dsua: String? = null
        var stm: String? = null
        var workspaceId: String? = null
        // Set as soon as rid is seen, so a rid of JSON null still overwrites requestId, while an
        // absent rid leaves it alone.
        var hasRequestId = false
        var requestId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // uId is optional. A JSON null or a missing key both leave userId null, and
                // nothing later rejects it.
                0 -> userId = uIdAdapter.fromJson(reader)
                // Every required key fails at once on JSON null via unexpectedNull. A key that
                // appears twice keeps the later value.
                1 -> d = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("d", "d", reader)
                2 -> m = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("m", "m", reader)
                3 -> t = tAdapter.fromJson(reader) ?: throw Util.unexpectedNull("t", "t", reader)
                4 -> dd = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dd", "dd", reader)
                5 -> dpb = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dpb", "dpb", reader)
                6 -> dpa = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dpa", "dpa", reader)
                7 -> dmb = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dmb", "dmb", reader)
                8 -> dma = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dma", "dma", reader)
                9 -> dtub = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dtub", "dtub", reader)
                10 -> dtua = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dtua", "dtua", reader)
                11 -> dwb = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dwb", "dwb", reader)
                12 -> dwa = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dwa", "dwa", reader)
                13 -> dthb = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dthb", "dthb", reader)
                14 -> dtha = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dtha", "dtha", reader)
                15 -> dfb = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dfb", "dfb", reader)
                16 -> dfa = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dfa", "dfa", reader)
                17 -> dsab = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsab", "dsab", reader)
                18 -> dsaa = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsaa", "dsaa", reader)
                19 -> dsub = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsub", "dsub", reader)
                20 -> dsua = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsua", "dsua", reader)
                21 -> stm = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stm", "stm", reader)
                // wId may be omitted, but if present it must not be null.
                22 -> workspaceId = dAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                23 -> {
                    hasRequestId = true
                    requestId = uIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop moves on to the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        // endObject consumes the closing brace, leaving the reader just after this object for
        // whatever reads next.
        reader.endObject()

        // Presence checks run in this argument order once the object is complete, so with both d
        // and stm missing, the error names d. Example: an object carrying every required key but
        // no uId builds an event with userId null.
        return WorkspaceUserNotificationSettingsChanged(
            userId = userId,
            d = d ?: throw Util.missingProperty("d", "d", reader),
            m = m ?: throw Util.missingProperty("m", "m", reader),
            t = t ?: throw Util.missingProperty("t", "t", reader),
            dd = dd ?: throw Util.missingProperty("dd", "dd", reader),
            dpb = dpb ?: throw Util.missingProperty("dpb", "dpb", reader),
            dpa = dpa ?: throw Util.missingProperty("dpa", "dpa", reader),
            dmb = dmb ?: throw Util.missingProperty("dmb", "dmb", reader),
            dma = dma ?: throw Util.missingProperty("dma", "dma", reader),
            dtub = dtub ?: throw Util.missingProperty("dtub", "dtub", reader),
            dtua = dtua ?: throw Util.missingProperty("dtua", "dtua", reader),
            dwb = dwb ?: throw Util.missingProperty("dwb", "dwb", reader),
            dwa = dwa ?: throw Util.missingProperty("dwa", "dwa", reader),
            dthb = dthb ?: throw Util.missingProperty("dthb", "dthb", reader),
            dtha = dtha ?: throw Util.missingProperty("dtha", "dtha", reader),
            dfb = dfb ?: throw Util.missingProperty("dfb", "dfb", reader),
            dfa = dfa ?: throw Util.missingProperty("dfa", "dfa", reader),
            dsab = dsab ?: throw Util.missingProperty("dsab", "dsab", reader),
            dsaa = dsaa ?: throw Util.missingProperty("dsaa", "dsaa", reader),
            dsub = dsub ?: throw Util.missingProperty("dsub", "dsub", reader),
            dsua = dsua ?: throw Util.missingProperty("dsua", "dsua", reader),
            stm = stm ?: throw Util.missingProperty("stm", "stm", reader),
        ).apply {
            // These two are properties of the event rather than constructor arguments, hence the
            // apply block. wId replaces the starting value only when it was read, and rid whenever
            // its key appeared.
            if (workspaceId != null) this.workspaceId = workspaceId
            if (hasRequestId) this.requestId = requestId
        }
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        // The adapter never writes a top-level null itself. Wrapping it with nullSafe() is the way
        // to allow one.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // A smart cast: any other Event type throws ClassCastException here, before anything is
        // written.
        value_ as WorkspaceUserNotificationSettingsChanged
        writer.beginObject()
        writer.name("uId")
        // userId and requestId go through the nullable-string adapter; every other string, wId
        // included, goes through dAdapter.
        uIdAdapter.toJson(writer, value_.userId)
        writer.name("d")
        dAdapter.toJson(writer, value_.d)
        writer.name("m")
        dAdapter.toJson(writer, value_.m)
        writer.name("t")
        // t is written through the Boolean adapter, the only non-string value in the object.
        tAdapter.toJson(writer, value_.t)
        writer.name("dd")
        dAdapter.toJson(writer, value_.dd)
        writer.name("dpb")
        dAdapter.toJson(writer, value_.dpb)
        writer.name("dpa")
        dAdapter.toJson(writer, value_.dpa)
        writer.name("dmb")
        dAdapter.toJson(writer, value_.dmb)
        writer.name("dma")
        dAdapter.toJson(writer, value_.dma)
        writer.name("dtub")
        dAdapter.toJson(writer, value_.dtub)
        writer.name("dtua")
        dAdapter.toJson(writer, value_.dtua)
        writer.name("dwb")
        dAdapter.toJson(writer, value_.dwb)
        writer.name("dwa")
        dAdapter.toJson(writer, value_.dwa)
        writer.name("dthb")
        dAdapter.toJson(writer, value_.dthb)
        writer.name("dtha")
        dAdapter.toJson(writer, value_.dtha)
        writer.name("dfb")
        dAdapter.toJson(writer, value_.dfb)
        writer.name("dfa")
        dAdapter.toJson(writer, value_.dfa)
        writer.name("dsab")
        dAdapter.toJson(writer, value_.dsab)
        writer.name("dsaa")
        dAdapter.toJson(writer, value_.dsaa)
        writer.name("dsub")
        dAdapter.toJson(writer, value_.dsub)
        writer.name("dsua")
        dAdapter.toJson(writer, value_.dsua)
        writer.name("stm")
        dAdapter.toJson(writer, value_.stm)
        writer.name("wId")
        dAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        uIdAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }

    /**
     * 62 equals the exact length: 21 prefix characters, 40 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString() = buildString(62) {
        append("GeneratedJsonAdapter(").append("WorkspaceUserNotificationSettingsChanged").append(')')
    }
}
