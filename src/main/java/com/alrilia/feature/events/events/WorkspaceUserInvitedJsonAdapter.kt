/*
 * Maps a WorkspaceUserInvited event to and from a JSON object of sixteen short keys through Moshi.
 * fromJson reads each key into a local by its index in the options table and skips unknown keys.
 * After the object closes, it enforces the required keys, builds the event, and then sets
 * workspaceId and requestId as properties. toJson casts the Event to WorkspaceUserInvited and
 * writes every key in table order. Four delegate adapters are shared among the fields by type and
 * nullability.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WorkspaceUserInvitedJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {

    /**
     * Each name's position is its branch number in the when of fromJson, from uN at 0 to rid at
     * 15, so changing this list means renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "uN", "uE", "uId", "afp", "asp", "tz",
        "sts", "pt", "pp", "st", "ro", "au",
        "ib", "aBot", "wId", "rid",
    )

    /**
     * Used for every required string key, uN through ro, and for wId.
     */
    private val uNAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uN")

    /**
     * Built for the boxed Long type so that a JSON null for au can come back as null. au is
     * optional and nullable.
     */
    private val auAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "au")

    /**
     * Shared by ib and rid, the two string keys that accept null.
     */
    private val ibAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ib")

    /**
     * aBot is the only Boolean key and is required.
     */
    private val aBotAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "aBot")

    override fun fromJson(reader: JsonReader): Event {
        var userName: String? = null
        var userEmail: String? = null
        var userId: String? = null
        var afp: String? = null
        var asp: String? = null
        var tz: String? = null
        var sts: String? = null
        var pt: String? = null
        var pp: String? = null
        var st: String? = null
        var ro: String? = null
        var au: Long? = null
        var ib: String? = null
        var aBot: Boolean? = null
        var workspaceId: String? = null
        // Tracks whether rid appeared at all, since a null requestId alone cannot tell an explicit
        // null from an absent key.
        var hasRequestId = false
        var requestId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each of the eleven required string keys throws unexpectedNull on a JSON null
                // instead of storing it. A repeated key overwrites the earlier value.
                0 -> userName = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uN", "uN", reader)
                1 -> userEmail = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uE", "uE", reader)
                2 -> userId = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                3 -> afp = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("afp", "afp", reader)
                4 -> asp = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asp", "asp", reader)
                5 -> tz = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tz", "tz", reader)
                6 -> sts = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sts", "sts", reader)
                7 -> pt = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pt", "pt", reader)
                8 -> pp = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pp", "pp", reader)
                9 -> st = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("st", "st", reader)
                10 -> ro = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ro", "ro", reader)
                // au and ib keep whatever the adapter returns, null included, and are not checked
                // later.
                11 -> au = auAdapter.fromJson(reader)
                12 -> ib = ibAdapter.fromJson(reader)
                13 -> aBot = aBotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aBot", "aBot", reader)
                14 -> workspaceId = uNAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                15 -> {
                    hasRequestId = true
                    requestId = ibAdapter.fromJson(reader)
                }
                -1 -> {
                    // Consumes the unknown name and its value so the loop can move on to the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // Missing required keys are found only after endObject, and the first absent one in this
        // argument order throws missingProperty. Example: an object lacking tz and au fails on tz.
        // If tz were present, the event would be built with au null.
        return WorkspaceUserInvited(
            userName = userName ?: throw Util.missingProperty("uN", "uN", reader),
            userEmail = userEmail ?: throw Util.missingProperty("uE", "uE", reader),
            userId = userId ?: throw Util.missingProperty("uId", "uId", reader),
            afp = afp ?: throw Util.missingProperty("afp", "afp", reader),
            asp = asp ?: throw Util.missingProperty("asp", "asp", reader),
            tz = tz ?: throw Util.missingProperty("tz", "tz", reader),
            sts = sts ?: throw Util.missingProperty("sts", "sts", reader),
            pt = pt ?: throw Util.missingProperty("pt", "pt", reader),
            pp = pp ?: throw Util.missingProperty("pp", "pp", reader),
            st = st ?: throw Util.missingProperty("st", "st", reader),
            ro = ro ?: throw Util.missingProperty("ro", "ro", reader),
            au = au,
            ib = ib,
            aBot = aBot ?: throw Util.missingProperty("aBot", "aBot", reader),
        ).apply {
            // wId replaces the event's workspaceId only when it was read. rid is assigned whenever
            // the key was present, even with null.
            if (workspaceId != null) this.workspaceId = workspaceId
            if (hasRequestId) this.requestId = requestId
        }
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        // Null input is refused rather than written as JSON null. Callers that need null must wrap
        // this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // A smart cast that throws ClassCastException for any other Event type.
        value_ as WorkspaceUserInvited
        writer.beginObject()
        writer.name("uN")
        uNAdapter.toJson(writer, value_.userName)
        writer.name("uE")
        uNAdapter.toJson(writer, value_.userEmail)
        writer.name("uId")
        uNAdapter.toJson(writer, value_.userId)
        writer.name("afp")
        uNAdapter.toJson(writer, value_.afp)
        writer.name("asp")
        uNAdapter.toJson(writer, value_.asp)
        writer.name("tz")
        uNAdapter.toJson(writer, value_.tz)
        writer.name("sts")
        uNAdapter.toJson(writer, value_.sts)
        writer.name("pt")
        uNAdapter.toJson(writer, value_.pt)
        writer.name("pp")
        uNAdapter.toJson(writer, value_.pp)
        writer.name("st")
        uNAdapter.toJson(writer, value_.st)
        writer.name("ro")
        uNAdapter.toJson(writer, value_.ro)
        writer.name("au")
        // The nullable au and ib are handed to their adapters unchanged, so those adapters decide
        // how a null is written.
        auAdapter.toJson(writer, value_.au)
        writer.name("ib")
        ibAdapter.toJson(writer, value_.ib)
        writer.name("aBot")
        aBotAdapter.toJson(writer, value_.aBot)
        writer.name("wId")
        uNAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        ibAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }

    /**
     * 42 is the exact result length: 21 prefix characters, 20 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString() = buildString(42) {
        append("GeneratedJsonAdapter(").append("WorkspaceUserInvited").append(')')
    }
}
