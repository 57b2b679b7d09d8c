/*
 * Reads and writes SearchMessagesRequest as JSON and keeps track of which of the four defaulted
 * properties appeared. fromJson stores each value in a local and clears one bit of a mask for each
 * optional property it reads. After endObject it calls the ordinary constructor when all four were
 * present. Otherwise it calls Kotlin's synthetic defaults constructor with the mask, and the class
 * fills in the absent ones. The required properties throw on an explicit null while reading and on
 * absence after the object closes. toJson hands all eight properties to their adapters in a fixed
 * order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SearchMessagesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SearchMessagesRequest>() {

    /**
     * Indexes 0 to 7 here map directly to the when branches in fromJson, so reordering names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("after", "before", "from", "inX", "limit", "skip", "strategy", "text")

    /**
     * The String type is declared nullable, so after and before accept JSON null without error.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "after")

    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "from")

    /**
     * Reads and writes a primitive int for both limit and skip.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "limit")
    /**
     * Same String type as stringAdapter but typed non-null; the strategy and text branches treat a
     * null result from it as an error.
     */
    private val strategyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "strategy")

    /**
     * Looked up by reflection the first time a request lacks an optional property, then reused.
     * Volatile makes the stored reference visible across threads. Two threads racing on the first
     * lookup may each fetch it, and the last write is kept.
     */
    @Volatile
    private var cachedConstructor: Constructor<SearchMessagesRequest>? = null

    override fun fromJson(reader: JsonReader): SearchMessagesRequest {
        reader.beginObject()
        // One bit per optional property, cleared when that property is present
        var i: Int = -1
        var after: String? = null
        var before: String? = null
        var from: List<String>? = null
        var inX: List<String>? = null
        var limit: Int? = null
        var skip: Int? = null
        var strategy: String? = null
        var text: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    after = stringAdapter.fromJson(reader)
                    // Worked mask: if after and from are read, -1 & ~1 & ~4 = -6. Bits 2 and 8
                    // stay set, so before and inX take their defaults.
                    i = i and 1.inv()
                }

                1 -> {
                    before = stringAdapter.fromJson(reader)
                    i = i and 2.inv()
                }

                2 -> {
                    from = stringListAdapter.fromJson(reader)
                    i = i and 4.inv()
                }

                3 -> {
                    inX = stringListAdapter.fromJson(reader)
                    i = i and 8.inv()
                }

                // Limit and skip have no defaults, so a JSON null is rejected at once rather than
                // stored.
                4 -> limit = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("limit", "limit", reader)

                5 -> skip = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("skip", "skip", reader)

                6 -> strategy = strategyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("strategy", "strategy", reader)

                7 -> text = strategyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
            }
        }
        reader.endObject()
        // All optional properties present: no defaults are needed
        if (i == -16) {
            return SearchMessagesRequest(
                after = after,
                before = before,
                from = from,
                inX = inX,
                limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
                skip = skip ?: throw Util.missingProperty("skip", "skip", reader),
                strategy = strategy ?: throw Util.missingProperty("strategy", "strategy", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
            )
        } else {
            // The parameter list mirrors Kotlin's synthetic constructor: the eight properties in
            // declaration order, then an int mask, then the default-constructor marker.
            val localConstructor: Constructor<SearchMessagesRequest> = this.cachedConstructor
                ?: SearchMessagesRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            // Required values are still checked for absence before the call. The mask i marks
            // which optional arguments the constructor replaces with defaults, and the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(after, before, from, inX,
                limit ?: throw Util.missingProperty("limit", "limit", reader),
                skip ?: throw Util.missingProperty("skip", "skip", reader),
                strategy ?: throw Util.missingProperty("strategy", "strategy", reader),
                text ?: throw Util.missingProperty("text", "text", reader),
                i, null)
        }
    }

    /**
     * Writes a fixed order of eight names. A null instance throws, so nullable callers need the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: SearchMessagesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("after")
        stringAdapter.toJson(writer, value_.after)
        writer.name("before")
        stringAdapter.toJson(writer, value_.before)
        writer.name("from")
        stringListAdapter.toJson(writer, value_.from)
        writer.name("inX")
        stringListAdapter.toJson(writer, value_.inX)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("skip")
        intAdapter.toJson(writer, value_.skip)
        writer.name("strategy")
        strategyAdapter.toJson(writer, value_.strategy)
        writer.name("text")
        strategyAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * The capacity hint matches the length of the built string.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SearchMessagesRequest").append(')')
    }
}
