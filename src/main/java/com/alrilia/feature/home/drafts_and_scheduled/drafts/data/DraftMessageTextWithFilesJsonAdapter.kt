package com.alrilia.feature.home.drafts_and_scheduled.drafts.data

import android.gov.nist.javax.sip.a_2
import blocks.MessageBlock
import bn.JsonAdapter
import bn.JsonReader
import bn.JsonWriter
import bn.Moshi
import bn.Types
import dn.Util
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
     * Option order sets the indexes matched below: text is 0 and lastUpdate is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "blocks", "files",
        "destination", "threadRootId", "alsoSendToChannel", "lastUpdate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    /**
     * Despite the name, a null blocks value is rejected when read.
     */
    private val nullableListOfMessageBlockAdapter:
            JsonAdapter<List<MessageBlock>> = moshi.adapter(Types.d(List::class.java,
        MessageBlock::class.java), emptySet(), "blocks")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.d(List::class.java,
        String::class.java), emptySet(), "files")

    private val destinationAdapter: JsonAdapter<Destination> = moshi.adapter(Destination::class.java,
        emptySet(), "destination")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "threadRootId")

    /**
     * Boolean is primitive here, so a JSON null for alsoSendToChannel cannot be stored and throws.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "alsoSendToChannel")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "lastUpdate")

    /**
     * Racing threads may each look up the constructor; either result is the same and may be
     * cached.
     */
    @Volatile
    private var constructorRef: Constructor<DraftMessageTextWithFiles>? = null

    override fun toString(): String = a_2.a(47, "GeneratedJsonAdapter(DraftMessageTextWithFiles)")

    override fun fromJson(reader: JsonReader): DraftMessageTextWithFiles {
        var text: String? = null
        var blocks: List<MessageBlock>? = null
        var files: List<String>? = null
        var destination: Destination? = null
        var threadRootId: String? = null
        var alsoSendToChannel: Boolean? = null
        var lastUpdate: Long? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        reader.c()
        while (reader.p()) {
            when (reader.t0(options)) {
                -1 -> {
                    // -1 means the key matched no option, so it and its value are skipped to keep
                    // the reader in step.
                    reader.v0()
                    reader.x0()
                }

                // An explicit null for a required field throws here; a missing field is caught
                // after the loop.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.m("text", "text", reader)
                1 -> blocks = nullableListOfMessageBlockAdapter.fromJson(reader) ?: throw Util.m("blocks", "blocks", reader)
                2 -> files = listOfStringAdapter.fromJson(reader) ?: throw Util.m("files", "files", reader)
                3 -> destination = destinationAdapter.fromJson(reader) ?: throw Util.m("destination", "destination", reader)
                // threadRootId accepts null and may be missing; it has no default, so it needs no
                // mask bit.
                4 -> threadRootId = nullableStringAdapter.fromJson(reader)
                5 -> alsoSendToChannel = booleanAdapter.fromJson(reader) ?: throw Util.m("alsoSendToChannel", "alsoSendToChannel", reader)
                6 -> {
                    lastUpdate = nullableLongAdapter.fromJson(reader)
                    // Clearing bit 6 (0x40) records that lastUpdate appeared, even if its value
                    // was null.
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }

        reader.j()
        // -1 with bit 6 cleared is -65, meaning every defaulted field was given, so the plain
        // constructor is enough.
        if (mask0 == -65) {
            return DraftMessageTextWithFiles(
                text = text ?: throw Util.g("text", "text", reader),
                blocks = blocks ?: throw Util.g("blocks", "blocks", reader),
                files = files ?: throw Util.g("files", "files", reader),
                destination = destination ?: throw Util.g("destination",
                    "destination", reader),
                threadRootId = threadRootId,
                alsoSendToChannel = alsoSendToChannel ?: throw Util.g("alsoSendToChannel",
                    "alsoSendToChannel", reader),
                lastUpdate = lastUpdate
            )
        }
        // lastUpdate was absent, so the synthetic defaults constructor fills it in
        val localConstructor: Constructor<DraftMessageTextWithFiles> = constructorRef
            ?: DraftMessageTextWithFiles::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, List::class.java, Destination::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.c).also { constructorRef = it }
        // The last two arguments are the defaults bitmask and the null marker that the defaults
        // constructor signature requires.
        return localConstructor.newInstance(
            text ?: throw Util.g("text", "text", reader),
            blocks ?: throw Util.g("blocks", "blocks", reader),
            files ?: throw Util.g("files", "files", reader),
            destination ?: throw Util.g("destination", "destination", reader),
            threadRootId,
            alsoSendToChannel ?: throw Util.g("alsoSendToChannel", "alsoSendToChannel", reader),
            lastUpdate,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: DraftMessageTextWithFiles?) {
        if (value == null) {
            // Null drafts are refused; a caller needing nulls must wrap this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        // Keys are written in the same order as options, and all seven are always emitted.
        writer.G("text")
        stringAdapter.toJson(writer, value.text)
        writer.G("blocks")
        nullableListOfMessageBlockAdapter.toJson(writer, value.blocks)
        writer.G("files")
        listOfStringAdapter.toJson(writer, value.files)
        writer.G("destination")
        destinationAdapter.toJson(writer, value.destination)
        writer.G("threadRootId")
        nullableStringAdapter.toJson(writer, value.threadRootId)
        writer.G("alsoSendToChannel")
        booleanAdapter.toJson(writer, value.alsoSendToChannel)
        writer.G("lastUpdate")
        nullableLongAdapter.toJson(writer, value.lastUpdate)
        writer.k()
    }
}
