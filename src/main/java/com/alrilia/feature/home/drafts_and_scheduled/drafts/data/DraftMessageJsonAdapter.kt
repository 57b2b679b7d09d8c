/*
 * Reads and writes DraftMessage as one JSON object using Moshi. Names are matched against an
 * eleven-entry options table, and each value is delegated to one of several adapters looked up
 * once from the Moshi instance. Four string fields share one adapter, and the nested Destination
 * goes through whatever adapter Moshi supplies for that type. Required fields are checked in two
 * places: an explicit null fails while reading, and an absent key fails when the object is built.
 * Writing emits every field in declaration order through the same adapters.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.alrilia.feature.files.api.model.RemoteFile
import com.alrilia.feature.parser.RawJson

class DraftMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DraftMessage>() {

    /**
     * Index positions 0 to 10 here are the when branch numbers in fromJson, so inserting or
     * reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "workspaceId",
        "author",
        "text",
        "blocks",
        "filesIds",
        "files",
        "lastUpdate",
        "destination",
        "threadRootId",
        "alsoSendToChannel"
    )

    /**
     * This single non-null String adapter serves id, workspaceId, author and text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    // "blocks" is read and written through the adapter qualified with @RawJson
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(RawJson()),
        "blocks"
    )

    /**
     * It is typed as nullable so that a JSON null for filesIds can be seen and turned into an
     * error instead of reaching the non-null model field.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
        List::class.java,
        String::class.java
    ),
        emptySet(),
        "filesIds"
    )

    private val listOfRemoteFileAdapter: JsonAdapter<List<RemoteFile>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RemoteFile::class.java,
        ),
        emptySet(),
        "files",
    )

    /**
     * This looks up the primitive long type, so lastUpdate is expected as a JSON number such as
     * 42.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "lastUpdate"
    )

    /**
     * Moshi resolves this to whatever adapter it has for Destination, so nested parsing rules,
     * such as users being required, come from that adapter.
     */
    private val destinationAdapter: JsonAdapter<Destination?> = moshi.adapter(
        Destination::class.java,
        emptySet(),
        "destination"
    )

    private val nullableThreadRootIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "threadRootId"
    )

    /**
     * javaObjectType asks for boxed Boolean, so a JSON null for alsoSendToChannel can be returned
     * as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "alsoSendToChannel"
    )

    /**
     * Every local starts as null, and null here means the key has not been seen yet. If a key
     * appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): DraftMessage {
        var id: String? = null
        var workspaceId: String? = null
        var author: String? = null
        var text: String? = null
        var blocks: String? = null
        var filesIds: List<String>? = null
        var files: List<RemoteFile>? = null
        var lastUpdate: Long? = null
        var destination: Destination? = null
        var threadRootId: String? = null
        var alsoSendToChannel: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull builds an error naming the property together with the
                // reader's current path.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> workspaceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("workspaceId", "workspaceId", reader)
                2 -> author = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                3 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                // blocks, files, threadRootId and alsoSendToChannel stay null whether their key is
                // absent or carries JSON null.
                4 -> blocks = nullableStringAdapter.fromJson(reader)
                5 -> filesIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("filesIds", "filesIds", reader)
                6 -> files = listOfRemoteFileAdapter.fromJson(reader)
                7 -> lastUpdate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastUpdate", "lastUpdate", reader)
                8 -> destination = destinationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("destination", "destination", reader)
                9 -> threadRootId = nullableThreadRootIdAdapter.fromJson(reader)
                10 -> alsoSendToChannel = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // The unknown name and its whole value are consumed, including nested objects
                    // or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing-field checks run only after the object is fully consumed, so an absent required
        // key is reported by missingProperty. For example, an object without destination reaches
        // destination ?: throw and fails there.
        reader.endObject()
        return DraftMessage(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            workspaceId = workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            blocks = blocks,
            filesIds = filesIds ?: throw Util.missingProperty("filesIds", "filesIds", reader),
            files = files,
            lastUpdate = lastUpdate ?: throw Util.missingProperty("lastUpdate", "lastUpdate", reader),
            destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
            threadRootId = threadRootId,
            alsoSendToChannel = alsoSendToChannel
        )
    }

    @Suppress("RestrictedApi")
    override fun toJson(writer: JsonWriter, value_: DraftMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven names are always written. Optional fields pass their null to the nullable
        // adapters, so this method never decides on its own to skip a null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("workspaceId")
        stringAdapter.toJson(writer, value_.workspaceId)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("blocks")
        nullableStringAdapter.toJson(writer, value_.blocks)
        writer.name("filesIds")
        listOfStringAdapter.toJson(writer, value_.filesIds)
        writer.name("files")
        listOfRemoteFileAdapter.toJson(writer, value_.files)
        writer.name("lastUpdate")
        longAdapter.toJson(writer, value_.lastUpdate)
        writer.name("destination")
        // The nested object is written by Moshi's Destination adapter within this same writer.
        destinationAdapter.toJson(writer, value_.destination)
        writer.name("threadRootId")
        nullableThreadRootIdAdapter.toJson(writer, value_.threadRootId)
        writer.name("alsoSendToChannel")
        nullableBooleanAdapter.toJson(writer, value_.alsoSendToChannel)
        writer.endObject()
    }

    /**
     * Capacity 34 equals the label's length: 21 for the prefix, 12 for DraftMessage and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DraftMessage").append(')')
    }
}
