/*
 * Converts a WorkspaceUserGroupUpsert event to and from a JSON object with short keys through
 * Moshi. fromJson reads the object once and sends each key, by its index in the options table, to
 * one of four shared delegate adapters, storing the value in a local. Only after the object closes
 * does it check the required keys and build the event, then it sets workspaceId and requestId as
 * properties rather than constructor arguments. toJson casts the Event back to
 * WorkspaceUserGroupUpsert and writes every key in table order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WorkspaceUserGroupUpsertJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this order: inserting or moving a name shifts every later index. Names not listed yield -1.
     */
    private val options = JsonReader.Options.of("id", "n", "h", "d", "di", "uIds", "cIds", "wId", "rid")

    /**
     * Shared by the id, n, h and wId keys, all of which must be non-null when present.
     */
    private val idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Serves d and rid, the two string keys that may hold JSON null, so their results are stored
     * without a null check.
     */
    private val dAdapter = moshi.adapter<String>(String::class.java, emptySet(), "d")

    private val diAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "di")

    /**
     * Reads and writes both uIds and cIds as lists of strings.
     */
    private val uIdsAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "uIds")

    override fun fromJson(reader: JsonReader): Event {
        var groupId: String? = null
        var name: String? = null
        var handle: String? = null
        var description: String? = null
        var deactivated: Boolean? = null
        var userIds: List<String>? = null
        var channelIds: List<String>? = null
        var workspaceId: String? = null
        // Separates a rid key that is present with a null value from one that is absent, since a
        // null requestId alone cannot tell them apart; only a present key overwrites the event's
        // requestId, even with null.
        var hasRequestId = false
        var requestId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails at once with unexpectedNull. A key given
                // twice keeps its last value.
                0 -> groupId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("n", "n", reader)
                2 -> handle = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("h", "h", reader)
                3 -> description = dAdapter.fromJson(reader)
                4 -> deactivated = diAdapter.fromJson(reader) ?: throw Util.unexpectedNull("di", "di", reader)
                5 -> userIds = uIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uIds", "uIds", reader)
                6 -> channelIds = uIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cIds", "cIds", reader)
                7 -> workspaceId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                8 -> {
                    hasRequestId = true
                    requestId = dAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skips both the unknown name and its value, so input with extra keys still
                    // parses.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // Required keys are checked only here, after the whole object is read, and the first
        // missing one throws missingProperty. Example:
        // {"id":"g1","n":"A","h":"a","di":false,"uIds":[],"cIds":[],"x":1} skips x, leaves
        // description null, keeps the event's starting workspaceId and does not touch requestId.
        return WorkspaceUserGroupUpsert(
            groupId = groupId ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("n", "n", reader),
            handle = handle ?: throw Util.missingProperty("h", "h", reader),
            description = description,
            deactivated = deactivated ?: throw Util.missingProperty("di", "di", reader),
            userIds = userIds ?: throw Util.missingProperty("uIds", "uIds", reader),
            channelIds = channelIds ?: throw Util.missingProperty("cIds", "cIds", reader),
        ).apply {
            // An absent wId leaves whatever workspaceId the event was created with.
            if (workspaceId != null) this.workspaceId = workspaceId
            if (hasRequestId) this.requestId = requestId
        }
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        // A null event is refused rather than written. The message says to wrap the adapter with
        // nullSafe() to allow null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // This smart cast throws ClassCastException for any other Event type, before anything is
        // written.
        value_ as WorkspaceUserGroupUpsert
        // All nine keys from options are written in table order, including the nullable d, wId and
        // rid.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.groupId)
        writer.name("n")
        idAdapter.toJson(writer, value_.name)
        writer.name("h")
        idAdapter.toJson(writer, value_.handle)
        writer.name("d")
        dAdapter.toJson(writer, value_.description)
        writer.name("di")
        diAdapter.toJson(writer, value_.deactivated)
        writer.name("uIds")
        uIdsAdapter.toJson(writer, value_.userIds)
        writer.name("cIds")
        uIdsAdapter.toJson(writer, value_.channelIds)
        writer.name("wId")
        idAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        dAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }

    /**
     * The capacity 46 is the exact length of the result: 21 prefix characters, 24 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(46) {
        append("GeneratedJsonAdapter(").append("WorkspaceUserGroupUpsert").append(')')
    }
}
