/*
 * Converts NewFile to and from a JSON object with short keys, using Moshi. fromJson reads keys in
 * any order into nullable locals and skips unknown ones. It then passes them to the constructor
 * and throws if a required key is absent; only ths may be missing or null. toJson writes all nine
 * keys in the order listed in options. Child adapters are fetched from the Moshi instance once, at
 * construction.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class NewFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewFile>() {

    /**
     * Positions here are the branch numbers in fromJson, so the list and the when must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fId", "n", "mt", "p", "ths", "ow", "md", "ar", "wf"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "fId")
    /**
     * Built from a parameterized type because List::class.java alone carries no element type;
     * Moshi needs List<NewThumbnail> to pick the element adapter.
     */
    private val thumbnailsAdapter = moshi.adapter<List<NewThumbnail>?>(
        Types.newParameterizedType(List::class.java, NewThumbnail::class.java),
        emptySet(),
        "ths"
    )
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "md")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "ar")
    /**
     * Uses the boxed Integer type because list elements are objects, not primitive ints.
     */
    private val flagsAdapter = moshi.adapter<List<Int>>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "wf"
    )

    override fun fromJson(reader: JsonReader): NewFile {
        var modifiedDate: Long? = null
        var fileId: String? = null
        var name: String? = null
        var mimeType: String? = null
        var path: String? = null
        var thumbnails: List<NewThumbnail>? = null
        var owner: String? = null
        var flags: List<Int>? = null
        var archived: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fId", "fId", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("n", "n", reader)
                2 -> mimeType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mt", "mt", reader)
                3 -> path = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("p", "p", reader)
                // No null check here: an explicit null and an absent ths both leave thumbnails
                // null, which the constructor accepts.
                4 -> thumbnails = thumbnailsAdapter.fromJson(reader)
                5 -> owner = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ow", "ow", reader)
                6 -> modifiedDate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("md", "md", reader)
                7 -> archived = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ar", "ar", reader)
                // An empty list passes this check; only a JSON null throws.
                8 -> flags = flagsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wf", "wf", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Named arguments make the argument order free. For example, an object with every key
        // except wf throws missingProperty for wf, but only after the whole object has been read.
        return NewFile(
            fileId = fileId ?: throw Util.missingProperty("fId", "fId", reader),
            name = name ?: throw Util.missingProperty("n", "n", reader),
            mimeType = mimeType ?: throw Util.missingProperty("mt", "mt", reader),
            path = path ?: throw Util.missingProperty("p", "p", reader),
            owner = owner ?: throw Util.missingProperty("ow", "ow", reader),
            modifiedDate = modifiedDate ?: throw Util.missingProperty("md", "md", reader),
            archived = archived ?: throw Util.missingProperty("ar", "ar", reader),
            flags = flags ?: throw Util.missingProperty("wf", "wf", reader),
            thumbnails = thumbnails
        )
    }

    override fun toJson(writer: JsonWriter, value: NewFile?) {
        // Null values are rejected; wrap the adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fId")
        stringAdapter.toJson(writer, value.fileId)
        writer.name("n")
        stringAdapter.toJson(writer, value.name)
        writer.name("mt")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("p")
        stringAdapter.toJson(writer, value.path)
        writer.name("ths")
        // thumbnails may be null here; the ths key is still written, with whatever
        // thumbnailsAdapter emits for null.
        thumbnailsAdapter.toJson(writer, value.thumbnails)
        writer.name("ow")
        stringAdapter.toJson(writer, value.owner)
        writer.name("md")
        longAdapter.toJson(writer, value.modifiedDate)
        writer.name("ar")
        booleanAdapter.toJson(writer, value.archived)
        writer.name("wf")
        flagsAdapter.toJson(writer, value.flags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewFile)"
}
