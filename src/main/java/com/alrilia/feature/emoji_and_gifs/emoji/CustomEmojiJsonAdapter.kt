/*
 * Reads and writes CustomEmoji as a JSON object with eight fields. The constructor looks up one
 * shared adapter each for strings, booleans and longs. fromJson matches each name against options,
 * collects the values into nullable locals, then builds the object, throwing when a field is null
 * or absent. toJson writes the same eight names in a fixed order and refuses a null value.
 */
package com.alrilia.feature.emoji_and_gifs.emoji

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomEmojiJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomEmoji>() {
    /**
     * selectName returns the position of the name in this list, so the order here must match the 0
     * to 7 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "image",
        "alias",
        "aliasFor",
        "isAlias",
        "category",
        "isGif",
        "createdAt"
    )

    /**
     * One String adapter serves all five string fields, not only id.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the primitive boolean type and is shared by isAlias and isGif.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAlias")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createdAt")

    /**
     * The nullable locals record which fields were seen; if a key repeats, its later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CustomEmoji {
        var id: String? = null
        var image: String? = null
        var alias: String? = null
        var aliasFor: String? = null
        var isAlias: Boolean? = null
        var category: String? = null
        var isGif: Boolean? = null
        var createdAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any known field throws at once through unexpectedNull, before the
            // missing-field checks run.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> image = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("image", "image", reader)
                2 -> alias = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("alias", "alias", reader)
                3 -> aliasFor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("aliasFor", "aliasFor", reader)
                4 -> isAlias = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAlias", "isAlias", reader)
                5 -> category = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)
                6 -> isGif = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isGif", "isGif", reader)
                7 -> createdAt = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before validation, so a missing field is reported only after the whole
        // object has been read.
        reader.endObject()

        // Any field never seen in the object throws through missingProperty, because no field has
        // a default.
        return CustomEmoji(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
            aliasFor = aliasFor ?: throw Util.missingProperty("aliasFor", "aliasFor", reader),
            isAlias = isAlias ?: throw Util.missingProperty("isAlias", "isAlias", reader),
            category = category ?: throw Util.missingProperty("category", "category", reader),
            isGif = isGif ?: throw Util.missingProperty("isGif", "isGif", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomEmoji?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order below matches options, but fromJson accepts the names in any order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("alias")
        stringAdapter.toJson(writer, value.alias)
        writer.name("aliasFor")
        stringAdapter.toJson(writer, value.aliasFor)
        writer.name("isAlias")
        booleanAdapter.toJson(writer, value.isAlias)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("isGif")
        booleanAdapter.toJson(writer, value.isGif)
        writer.name("createdAt")
        longAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length: 21 characters for the prefix, 11 for CustomEmoji and one
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CustomEmoji").append(')')
    }
}
