/*
 * Reads and writes TextStyle as a JSON object with the keys bold, italic, strike and code.
 * fromJson records in a bit mask which keys were present. When all four were seen it calls the
 * plain constructor; otherwise it calls the cached default-argument constructor, which fills in
 * defaults for the missing ones. toJson names all four fields in a fixed order.
 */
package com.alrilia.feature.conversation.data.blocks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

// Code written by Moshi
//@formatter:off
@Suppress("DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "DEPRECATED_SYMBOL_WITH_MESSAGE")
//@formatter:on
class TextStyleJsonAdapter(moshi: Moshi) : JsonAdapter<TextStyle>() {
    /**
     * Positions 0 to 3 here are the indices selectName returns below; -1 means a name outside this
     * list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bold",
        "italic",
        "strike",
        "code")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "bold")

    @Volatile
    private var constructorCache: Constructor<TextStyle>? = null

    override fun fromJson(reader: JsonReader): TextStyle {
        var bold: Boolean? = null
        var italic: Boolean? = null
        var strike: Boolean? = null
        var code: Boolean? = null
        // Bits 1, 2, 4 and 8 stand for bold, italic, strike and code. A bit is cleared when its
        // key is read, even if the value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bold = booleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    italic = booleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    strike = booleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    code = booleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With every key read, the mask is 0xfffffff0. If only bold was read it is -2
        // (0xfffffffe), so bits 2, 4 and 8 make the default constructor use the null defaults for
        // italic, strike and code.
        return if (mask == 0xfffffff0.toInt()) {
            TextStyle(
                bold = bold,
                italic = italic,
                strike = strike,
                code = code
            )
        } else {
            // The reflective lookup is stored after its first use. @Volatile makes the stored
            // constructor visible to other threads, though two threads racing here may both look
            // it up.
            val localConstructor: Constructor<TextStyle> = this.constructorCache ?:
            TextStyle::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorCache = it }
            localConstructor.newInstance(bold,
                italic,
                strike,
                code,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TextStyle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bold")
        booleanAdapter.toJson(writer, value.bold)
        writer.name("italic")
        booleanAdapter.toJson(writer, value.italic)
        writer.name("strike")
        booleanAdapter.toJson(writer, value.strike)
        writer.name("code")
        booleanAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TextStyle").append(')')
    }
}
