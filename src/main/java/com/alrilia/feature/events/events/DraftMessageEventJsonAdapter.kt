/*
 * Converts a draft message event to and from its short-keyed JSON form. fromJson reads every key
 * into a local and throws for a null in a required non-nullable field. After the object closes, it
 * throws for any required field that never appeared; optional fields stay null when absent. The
 * constructor takes only the event's own fields, while workspace and request ids are set on the
 * built event afterwards. toJson emits all fourteen keys in a fixed order, passing null optional
 * values to their adapters.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.alrilia.feature.parser.RawJson

import com.squareup.moshi.internal.Util

internal class DraftMessageEventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {

    /**
     * Positions 0 to 13 must line up with the when branches in fromJson; "du" feeds userIds and
     * "f" feeds files.
     */
    private val options = JsonReader.Options.of(
        "ty", "au", "tx", "bl", "lu",
        "du", "chId", "trId", "asCh",
        "f", "fIds", "dId",
        "wId", "rid"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ty")
    /**
     * Looked up with the RawJson qualifier, so the blocks field is handled by the adapter the
     * Moshi instance provides for that qualifier rather than as a plain string.
     */
    private val rawStringAdapter = moshi.adapter<String>(
        String::class.java,
        setOf(RawJson()),
        "bl"
    )
    /**
     * Uses the boxed Long type so a JSON null can come back as null rather than failing as a
     * primitive.
     */
    private val nullableLongAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "lu")
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "du")
    /**
     * Same type as stringAdapter but used for fields whose null is accepted; the null check lives
     * in the callers, not in the adapter.
     */
    private val optionalStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "chId")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "asCh")
    private val fileListAdapter: JsonAdapter<List<NewFile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewFile::class.java), emptySet(), "f")

    override fun toString(): String = "GeneratedJsonAdapter(DraftMessageEvent)"

    override fun fromJson(reader: JsonReader): DraftMessageEvent {
        var type: String? = null
        var author: String? = null
        var text: String? = null
        var blocksJson: String? = null
        var lastUpdated: Long? = null
        var userIds: List<String>? = null
        var channelId: String? = null
        var threadId: String? = null
        var asChannel: Boolean? = null
        var files: List<NewFile>? = null
        var fileIds: List<String>? = null
        var draftId: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Lets the post-construction step tell a key sent as null apart from a key never sent.
        var requestIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped so extra fields don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ty", "ty", reader)
                1 -> author = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("au", "au", reader)
                2 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tx", "tx", reader)
                // Nullable: an absent or null "bl" both leave blocksJson null.
                3 -> blocksJson = rawStringAdapter.fromJson(reader)
                4 -> lastUpdated = nullableLongAdapter.fromJson(reader)
                5 -> userIds = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("du", "du", reader)
                6 -> channelId = optionalStringAdapter.fromJson(reader)
                7 -> threadId = optionalStringAdapter.fromJson(reader)
                8 -> asChannel = booleanAdapter.fromJson(reader)
                // Lists are required but may be empty; only a JSON null or a missing key is
                // rejected.
                9 -> files = fileListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("f", "f", reader)
                10 -> fileIds = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fIds", "fIds", reader)
                11 -> draftId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dId", "dId", reader)
                // A present wId must be non-null; its absence is tolerated and handled after
                // construction.
                12 -> workspaceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wId", "wId", reader)
                13 -> {
                    requestId = optionalStringAdapter.fromJson(reader)
                    requestIdSet = true
                }
            }
        }
        reader.endObject()

        // Missing required keys are detected only here, once the whole object is read, so the
        // error is raised after the reader has moved past the object.
        return DraftMessageEvent(
            type = type ?: throw Util.missingProperty("ty", "ty", reader),
            author = author ?: throw Util.missingProperty("au", "au", reader),
            text = text ?: throw Util.missingProperty("tx", "tx", reader),
            blocksJson = blocksJson,
            lastUpdated = lastUpdated,
            userIds = userIds ?: throw Util.missingProperty("du", "du", reader),
            channelId = channelId,
            threadId = threadId,
            asChannel = asChannel,
            files = files ?: throw Util.missingProperty("f", "f", reader),
            fileIds = fileIds ?: throw Util.missingProperty("fIds", "fIds", reader),
            draftId = draftId ?: throw Util.missingProperty("dId", "dId", reader)
        ).apply {
            // Keeps the default workspace id when the payload has none
            this.workspaceId = workspaceId ?: this.workspaceId
            // Example: {"rid":null} sets requestId to null, while omitting rid keeps whatever
            // value the event already had.
            if (requestIdSet) {
                this.requestId = requestId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Throws ClassCastException for any other Event subtype.
        value as DraftMessageEvent
        writer.beginObject()
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)

        writer.name("au")
        stringAdapter.toJson(writer, value.author)

        writer.name("tx")
        stringAdapter.toJson(writer, value.text)

        writer.name("bl")
        rawStringAdapter.toJson(writer, value.blocksJson)

        writer.name("lu")
        // lastUpdated is written as stored, without the current-time fallback that apply uses.
        nullableLongAdapter.toJson(writer, value.lastUpdated)

        writer.name("du")
        stringListAdapter.toJson(writer, value.userIds)

        writer.name("chId")
        optionalStringAdapter.toJson(writer, value.channelId)

        writer.name("trId")
        optionalStringAdapter.toJson(writer, value.threadId)

        writer.name("asCh")
        booleanAdapter.toJson(writer, value.asChannel)

        writer.name("f")
        fileListAdapter.toJson(writer, value.files)

        writer.name("fIds")
        stringListAdapter.toJson(writer, value.fileIds)

        writer.name("dId")
        stringAdapter.toJson(writer, value.draftId)

        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)

        writer.name("rid")
        optionalStringAdapter.toJson(writer, value.requestId)

        writer.endObject()
    }
}
