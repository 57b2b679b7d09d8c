/*
 * Converts MessageTextWithFiles to and from JSON for Moshi, using adapters for each property type
 * that are obtained from the Moshi instance at construction. fromJson matches keys against options
 * by index. It then builds the result with the primary constructor, or, when any property with a
 * default was absent, through a cached reflective constructor that is told which defaults to
 * apply. toJson writes all six properties in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageTextWithFilesJsonAdapter(moshi: Moshi) : JsonAdapter<MessageTextWithFiles>() {

    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "text",
            "blocks",
            "files",
            "pLocalId",
            "alsoSendToChannel",
            "retryNum"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java,
            emptySet(), "text")

    private val blocksAdapter: JsonAdapter<List<Block>> =
        moshi.adapter<List<Block>>(Types.newParameterizedType(
            MutableList::class.java, Block::class.java),
        emptySet(), "blocks")

    private val filesAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java,
            String::class.java),
        emptySet(), "files")

    private val pLocalIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pLocalId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "alsoSendToChannel")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "retryNum")

    /**
     * Keys may arrive in any order; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): MessageTextWithFiles {
        var text: String? = null
        var blocks: List<Block>? = null
        var files: List<String>? = null
        var pLocalId: String? = null
        var alsoSendToChannel: Boolean = false
        var retryNum: Int = 0

        // A cleared bit marks a defaulted property that was present in the JSON
        var mask = -1

        // Bits 0x8, 0x10 and 0x20 stand for pLocalId, alsoSendToChannel and retryNum, the
        // parameters with defaults; all start set.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped along with their values, so extra fields
                    // don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here; an absent key is caught later as a missing
                    // property.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text",
                        "text",
                        reader
                    )
                }

                1 -> {
                    // blocks accepts null and has no mask bit, so an absent key and a null value
                    // both leave it null.
                    blocks = blocksAdapter.fromJson(reader)
                }

                2 -> {
                    files = filesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "files",
                        "files",
                        reader
                    )
                }
                3 ->{
                    // An explicit JSON null still counts as present and clears the bit.
                    pLocalId = pLocalIdAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 ->{
                    alsoSendToChannel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "alsoSendToChannel",
                        "alsoSendToChannel",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 ->{
                    retryNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "retryNum",
                        "retryNum",
                        reader
                    )
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor is enough
        if (mask == -57) {
            // -57 is -1 with 0x38 (0x8 + 0x10 + 0x20) cleared, so only input carrying all three
            // defaulted keys takes this path, which skips reflection.
            return MessageTextWithFiles(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                blocks = blocks,
                files = files ?: throw Util.missingProperty("files", "files", reader),
                pLocalId = pLocalId,
                alsoSendToChannel = alsoSendToChannel,
                retryNum = retryNum
            )
        }
        // Example: JSON without retryNum leaves the mask at -25 (only 0x8 and 0x10 cleared), so
        // the constructor sees bit 0x20 still set and applies retryNum's default instead of the
        // local 0.
        return localFromJsonWithConstructor(
            text = text,
            blocks = blocks,
            files = files,
            pLocalId = pLocalId,
            alsoSendToChannel = alsoSendToChannel,
            retryNum = retryNum,
            reader = reader,
            mask = mask
        )
    }

    /**
     * Caches the constructor across calls. There is no lock, so concurrent first calls may each
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MessageTextWithFiles>? = null

    private fun localFromJsonWithConstructor(
        text: String?,
        blocks: List<Block>?,
        files: List<String>?,
        pLocalId: String?,
        alsoSendToChannel: Boolean?,
        retryNum: Int?,
        reader: JsonReader,
        mask: Int
    ): MessageTextWithFiles {
        var constructor = constructorRef

        if (constructor == null) {
            // The signature is the six property types plus an Int mask and the default-constructor
            // marker, matching the synthetic constructor Kotlin generates for parameters with
            // defaults.
            constructor = MessageTextWithFiles::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        // text and files are checked before the call, so a missing required key raises a Moshi
        // error naming the property; the trailing null fills the marker slot.
        return constructor.newInstance(
            text ?: throw Util.missingProperty("text", "text", reader),
            blocks,
            files ?: throw Util.missingProperty("files", "files", reader),
            pLocalId,
            alsoSendToChannel,
            retryNum,
            mask,
            null

        )
    }

    override fun toJson(writer: JsonWriter, value: MessageTextWithFiles?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // All six keys are written on every call, even when blocks or pLocalId is null, so how
        // those nulls appear is left to the writer and the adapters.
        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("blocks")
        blocksAdapter.toJson(writer, value.blocks)

        writer.name("files")
        filesAdapter.toJson(writer, value.files)

        writer.name("pLocalId")
        pLocalIdAdapter.toJson(writer, value.pLocalId)

        writer.name("alsoSendToChannel")
        booleanAdapter.toJson(writer, value.alsoSendToChannel)

        writer.name("retryNum")
        intAdapter.toJson(writer, value.retryNum)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageTextWithFiles)"

}
