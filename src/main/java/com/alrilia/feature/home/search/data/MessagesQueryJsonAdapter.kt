/*
 * Converts MessagesQuery to and from JSON. fromJson records which defaulted fields were present in
 * a bitmask. It uses the plain constructor when all were present, and otherwise a reflective
 * constructor that applies the Kotlin defaults for the missing ones. toJson writes all five keys
 * in a fixed order.
 */
package com.alrilia.feature.home.search.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MessagesQueryJsonAdapter(moshi: Moshi) : JsonAdapter<MessagesQuery>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fromHumanOnly",
      "minReactionCount", "minAttachmentCount", "minFileCount", "minLinkCount")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "fromHumanOnly")

  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "minReactionCount")

  @Volatile
  private var constructorRef: Constructor<MessagesQuery>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MessagesQuery").append(')')
    }

  override fun fromJson(reader: JsonReader): MessagesQuery {
    var fromHumanOnly: Boolean? = null
    var minReactionCount: Int? = null
    var minAttachmentCount: Int? = null
    var minFileCount: Int? = null
    var minLinkCount: Int? = null
    // Starts with all bits set. Bits 1, 2 and 3 match the positions of minReactionCount,
    // minAttachmentCount and minFileCount, the parameters with defaults. A cleared bit means the
    // value came from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // fromHumanOnly and minLinkCount have no defaults and touch no mask bit; when absent they
        // are passed as null.
        0 -> fromHumanOnly = booleanAdapter.fromJson(reader)
        1 -> {
          minReactionCount = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          minAttachmentCount = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          minFileCount = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> minLinkCount = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -1 with bits 1–3 cleared, so all three defaulted keys were present. Example: JSON
    // with only "minReactionCount" leaves mask0 at 0xfffffffd. Bits 2 and 3 are still set, so the
    // reflective path runs and fills minAttachmentCount and minFileCount from their defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      return MessagesQuery(
          fromHumanOnly = fromHumanOnly,
          minReactionCount = minReactionCount,
          minAttachmentCount = minAttachmentCount,
          minFileCount = minFileCount,
          minLinkCount = minLinkCount
      )
    } else {
      // The constructor signature is the five properties, an int mask and
      // DefaultConstructorMarker. Set bits in the mask tell the constructor which parameters to
      // replace with their defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MessagesQuery> = this.constructorRef ?:
          MessagesQuery::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which only distinguishes this constructor's
      // signature.
      return localConstructor.newInstance(fromHumanOnly,
          minReactionCount,
          minAttachmentCount,
          minFileCount,
          minLinkCount,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessagesQuery?) {
    if (value_ == null) {
      // A null MessagesQuery is rejected; callers must wrap the adapter in nullSafe() to write
      // nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fromHumanOnly")
    // Every key is written even when its value is null; the value goes through the same boolean or
    // integer adapter used for reading.
    booleanAdapter.toJson(writer, value_.fromHumanOnly)
    writer.name("minReactionCount")
    integerAdapter.toJson(writer, value_.minReactionCount)
    writer.name("minAttachmentCount")
    integerAdapter.toJson(writer, value_.minAttachmentCount)
    writer.name("minFileCount")
    integerAdapter.toJson(writer, value_.minFileCount)
    writer.name("minLinkCount")
    integerAdapter.toJson(writer, value_.minLinkCount)
    writer.endObject()
  }
}
