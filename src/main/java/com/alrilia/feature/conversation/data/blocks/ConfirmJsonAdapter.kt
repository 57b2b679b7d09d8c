/*
 * Converts Confirm objects to and from JSON objects with the keys title, text, confirm, deny and
 * style. Reading hands each known key to a shared element adapter or the style adapter, skips
 * unknown keys, and records in a bitmask which keys appeared. If any key is missing, a constructor
 * that takes that mask is looked up once, cached in a volatile field, and reused so absent
 * properties get their defaults. Writing emits all five keys in a fixed order.
 */
package com.alrilia.feature.conversation.data.blocks

import ni.ConfirmStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ConfirmJsonAdapter(moshi: Moshi) : JsonAdapter<Confirm>() {
    /**
     * Indices 0 to 4 here must match the branches in fromJson, so reordering these names would
     * send values to the wrong properties.
     */
    private val options = JsonReader.Options.of("title", "text", "confirm", "deny", "style")

    /**
     * One adapter is shared by all four text properties.
     */
    private val blockTextElementAdapter = moshi.adapter<BlockTextElement>(BlockTextElement::class.java, emptySet(), "title")
    private val styleAdapter = moshi.adapter<ConfirmStyle>(ConfirmStyle::class.java, emptySet(), "style")

    /**
     * Volatile so that a constructor cached on one thread is seen by others; concurrent first
     * reads may each look it up, and the last write is the one kept.
     */
    @Volatile
    private var constructor: Constructor<Confirm>? = null

    override fun fromJson(reader: JsonReader): Confirm {
        var title: BlockTextElement? = null
        var text: BlockTextElement? = null
        var confirm: BlockTextElement? = null
        var deny: BlockTextElement? = null
        var style: ConfirmStyle? = null
        // Starts with every bit set, and each key found clears its own bit: title bit 0, text bit
        // 1 up to style bit 4. With only title and style present, -1 becomes 0xffffffee.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = blockTextElementAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    text = blockTextElementAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    confirm = blockTextElementAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    deny = blockTextElementAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    style = styleAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // An unmatched key needs both calls, name then value, to keep the reader on
                    // the next key. A repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read; otherwise the synthetic constructor fills in the defaults
        if (mask == 0xffffffe0.toInt()) {
            return Confirm(title, text, confirm, deny, style)
        } else {
            val localConstructor = this.constructor ?:
            Confirm::class.java.getDeclaredConstructor(
                BlockTextElement::class.java,
                BlockTextElement::class.java,
                BlockTextElement::class.java,
                BlockTextElement::class.java,
                ConfirmStyle::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { this.constructor = it }
            // Mask bits still set mark parameters that take their defaults, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                title,
                text,
                confirm,
                deny,
                style,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Confirm?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        blockTextElementAdapter.toJson(writer, value.title)
        writer.name("text")
        blockTextElementAdapter.toJson(writer, value.text)
        writer.name("confirm")
        blockTextElementAdapter.toJson(writer, value.confirm)
        writer.name("deny")
        blockTextElementAdapter.toJson(writer, value.deny)
        writer.name("style")
        styleAdapter.toJson(writer, value.style)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Confirm)"
}
