/*
 * Converts DraftMessageTextWithFiles to and from a JSON object through Moshi, passing each
 * property to a per-type adapter fetched from the Moshi instance once, at construction. fromJson
 * gathers properties into nullable locals in whatever order they arrive and skips unknown keys. It
 * then checks the required ones and picks a constructor: the ordinary one when lastUpdate was
 * read, otherwise a reflectively looked-up defaults constructor cached in constructorRef. toJson
 * writes all seven properties back in declaration order.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [DraftMessageTextWithFiles].
 */
@Suppress(
    "UNCHECKED_CAST",
    "PublicApiImplicitType",
)
internal class DraftMessageTextWithFilesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DraftMessageTextWithFiles>() {
    /**
     * The order of these names fixes the indexes selectName returns in fromJson, from text at 0 to
     * lastUpdate at 6, so reordering them breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "blocks", "files",
        "destination", "threadRootId", "alsoSendToChannel", "lastUpdate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    /**
     * Whatever this adapter returns is null-checked in fromJson, so a JSON null for blocks throws
     * instead of being stored.
     */
    private val nullableListOfMessageBlockAdapter:
            JsonAdapter<List<Block>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Block::class.java), emptySet(), "blocks")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "files")

    private val destinationAdapter: JsonAdapter<Destination> = moshi.adapter(Destination::class.java,
        emptySet(), "destination")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "threadRootId")

    /**
     * Looked up with the primitive boolean type, but its result is still null-checked when
     * reading.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "alsoSendToChannel")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "lastUpdate")

    /**
     * Filled after the first fromJson that needs the defaults constructor; volatile so a value
     * written by one thread is visible to others, sparing repeated reflective lookups.
     */
    @Volatile
    private var constructorRef: Constructor<DraftMessageTextWithFiles>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DraftMessageTextWithFiles)"

    override fun fromJson(reader: JsonReader): DraftMessageTextWithFiles {
        var text: String? = null
        var blocks: List<Block>? = null
        var files: List<String>? = null
        var destination: Destination? = null
        var threadRootId: String? = null
        var alsoSendToChannel: Boolean? = null
        var lastUpdate: Long? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched option's index, or -1 for a name not in options; both
            // that name and its value are skipped, so unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required property fails here with unexpectedNull, while an
                // absent key is caught after the loop by missingProperty.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> blocks = nullableListOfMessageBlockAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocks", "blocks", reader)
                2 -> files = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("files", "files", reader)
                3 -> destination = destinationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination", "destination", reader)
                // threadRootId accepts null and has no default, so both a JSON null and a missing
                // key leave it null.
                4 -> threadRootId = nullableStringAdapter.fromJson(reader)
                5 -> alsoSendToChannel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alsoSendToChannel", "alsoSendToChannel", reader)
                6 -> {
                    lastUpdate = nullableLongAdapter.fromJson(reader)
                    // Clears bit 6 to record that lastUpdate was present, even when its value was
                    // null, so the defaults constructor will not overwrite it.
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }

        reader.endObject()
        // -65 is -1 with only bit 6 cleared (-1 and 0x40.inv()), meaning lastUpdate was present;
        // every argument is then known and the ordinary constructor suffices.
        if (mask0 == -65) {
            return DraftMessageTextWithFiles(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                blocks = blocks ?: throw Util.missingProperty("blocks", "blocks", reader),
                files = files ?: throw Util.missingProperty("files", "files", reader),
                destination = destination ?: throw Util.missingProperty("destination",
                    "destination", reader),
                threadRootId = threadRootId,
                alsoSendToChannel = alsoSendToChannel ?: throw Util.missingProperty("alsoSendToChannel",
                    "alsoSendToChannel", reader),
                lastUpdate = lastUpdate
            )
        }
        // lastUpdate was absent, so the synthetic defaults constructor fills it in
        val localConstructor: Constructor<DraftMessageTextWithFiles> = constructorRef
            ?: DraftMessageTextWithFiles::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, List::class.java, Destination::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The mask tells the constructor which defaulted parameters to fill; here bit 6 is still
        // set, so lastUpdate takes its default, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            text ?: throw Util.missingProperty("text", "text", reader),
            blocks ?: throw Util.missingProperty("blocks", "blocks", reader),
            files ?: throw Util.missingProperty("files", "files", reader),
            destination ?: throw Util.missingProperty("destination", "destination", reader),
            threadRootId,
            alsoSendToChannel ?: throw Util.missingProperty("alsoSendToChannel", "alsoSendToChannel", reader),
            lastUpdate,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: DraftMessageTextWithFiles?) {
        if (value == null) {
            // A null draft is rejected here; nullable values need this adapter wrapped with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written on each call in declaration order, with threadRootId and
        // lastUpdate handed to the adapters that accept null.
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("blocks")
        nullableListOfMessageBlockAdapter.toJson(writer, value.blocks)
        writer.name("files")
        listOfStringAdapter.toJson(writer, value.files)
        writer.name("destination")
        destinationAdapter.toJson(writer, value.destination)
        writer.name("threadRootId")
        nullableStringAdapter.toJson(writer, value.threadRootId)
        writer.name("alsoSendToChannel")
        booleanAdapter.toJson(writer, value.alsoSendToChannel)
        writer.name("lastUpdate")
        nullableLongAdapter.toJson(writer, value.lastUpdate)
        writer.endObject()
    }
}
