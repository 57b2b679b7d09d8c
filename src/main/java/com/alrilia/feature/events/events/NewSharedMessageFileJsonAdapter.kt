/*
 * Reads and writes NewSharedMessageFile as a JSON object keyed by short names: fId, mt, n, ow, p,
 * ths, md, ar and wf. The options table maps each key to an index. fromJson branches on that index
 * to fill one nullable local per property, then checks the locals and passes them to the
 * constructor once the object closes. toJson writes all nine keys in the same order, so its output
 * can be read back. Converting each value is delegated to adapters the shared Moshi instance
 * supplies at construction.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewSharedMessageFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewSharedMessageFile>() {
    /**
     * Positions here are the indices selectName returns, so index 0 is fId through index 8 for wf.
     * Reordering or inserting a name without renumbering the when branches in fromJson would route
     * values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fId",
        "mt",
        "n",
        "ow",
        "p",
        "ths",
        "md",
        "ar",
        "wf",
    )

    /**
     * One String adapter serves all five string keys (fId, mt, n, ow, p). fromJson turns a null
     * result from it, as for a JSON null, into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fId")

    /**
     * Typed as a nullable list because ths is the only optional key of this object. Its elements
     * are converted by whatever adapter Moshi resolves for NewSharedMessageFileThumbnail.
     */
    private val thumbnailListAdapter: JsonAdapter<List<NewSharedMessageFileThumbnail>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        NewSharedMessageFileThumbnail::class.java), emptySet(), "ths")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "md")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "ar")

    /**
     * Int::class.javaObjectType asks for boxed Integer elements, the form a List<Int> holds on the
     * JVM.
     */
    private val intListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, Int::class.javaObjectType), emptySet(), "wf")

    /**
     * Each local starts null, so after the loop a null means the key never appeared. If a key
     * repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): NewSharedMessageFile {
        var fileId: String? = null
        var mimeType: String? = null
        var fileName: String? = null
        var owner: String? = null
        var path: String? = null
        var thumbnails: List<NewSharedMessageFileThumbnail>? = null
        var modifiedDate: Long? = null
        var archived: Boolean? = null
        var waveform: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed as name plus value and dropped, so extra fields in
                    // the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fileId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fId", "fId", reader)
                }
                1 -> {
                    mimeType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mt", "mt", reader)
                }
                2 -> {
                    fileName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "n", "n", reader)
                }
                3 -> {
                    owner =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ow",
                            "ow", reader)
                }
                4 -> {
                    path =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p",
                            "p", reader)
                }
                5 -> {
                    // There is no null check here: an explicit null for ths, or no ths key at all,
                    // leaves thumbnails null.
                    thumbnails = this.thumbnailListAdapter.fromJson(reader)
                }
                6 -> {
                    modifiedDate = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "md", "md", reader)
                }
                7 -> {
                    archived = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ar", "ar", reader)
                }
                8 -> {
                    waveform = this.intListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wf", "wf", reader)
                }
            }
        }
        reader.endObject()
        // Every key except ths is required. The first absent one, in this argument order, throws
        // through Util.missingProperty, and only after the whole object has been consumed.
        return NewSharedMessageFile(
            fileId = fileId ?: throw Util.missingProperty("fId", "fId", reader),
            mimeType = mimeType ?: throw Util.missingProperty("mt", "mt", reader),
            fileName = fileName ?: throw Util.missingProperty("n", "n", reader),
            owner = owner ?: throw Util.missingProperty("ow", "ow", reader),
            path = path ?: throw Util.missingProperty("p", "p", reader),
            thumbnails = thumbnails,
            modifiedDate = modifiedDate ?: throw Util.missingProperty("md", "md", reader),
            archived = archived ?: throw Util.missingProperty("ar", "ar", reader),
            waveform = waveform ?: throw Util.missingProperty("wf", "wf", reader),
        )
    }

    /**
     * A null value is rejected up front rather than written as JSON null. Callers that want null
     * written must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NewSharedMessageFile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fId")
        this.stringAdapter.toJson(writer, value.fileId)
        writer.name("mt")
        this.stringAdapter.toJson(writer, value.mimeType)
        writer.name("n")
        this.stringAdapter.toJson(writer, value.fileName)
        writer.name("ow")
        this.stringAdapter.toJson(writer, value.owner)
        writer.name("p")
        this.stringAdapter.toJson(writer, value.path)
        writer.name("ths")
        this.thumbnailListAdapter.toJson(writer, value.thumbnails)
        writer.name("md")
        this.longAdapter.toJson(writer, value.modifiedDate)
        writer.name("ar")
        this.booleanAdapter.toJson(writer, value.archived)
        writer.name("wf")
        this.intListAdapter.toJson(writer, value.waveform)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewSharedMessageFile)"
    }
}
