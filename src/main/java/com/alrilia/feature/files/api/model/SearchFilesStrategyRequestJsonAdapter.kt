/*
 * Reads and writes SearchFilesStrategyRequest as a JSON object by matching its six keys. fromJson
 * collects each field into a nullable local and skips unknown keys. It then builds the object
 * through the primary constructor, or, when type was absent, through Kotlin's synthetic
 * default-argument constructor, which it finds by reflection and caches in constructorRef. mask0
 * records which parameters with defaults were left unset. toJson writes every field in declaration
 * order.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchFilesStrategyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFilesStrategyRequest>() {
  public override fun toString(): String = "GeneratedJsonAdapter(SearchFilesStrategyRequest)"

  /**
   * selectName returns the index in this list, so the when branches 0 to 5 must keep the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileId", "messageId", "strategy", "sharedIn", "limit",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "limit")

  /**
   * Looked up only on the first read that needs a default; Volatile makes the cached value visible
   * across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchFilesStrategyRequest>? = null

  public override fun fromJson(reader: JsonReader): SearchFilesStrategyRequest {
    var limit: Int? = null
    var fileId: String? = null
    var messageId: String? = null
    var strategy: String? = null
    var sharedIn: String? = null
    var type: String? = null
    reader.beginObject()
    // All bits set marks every parameter with a default as unset; only bit 5 (0x20), for type, is
    // ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field throws here, unlike a missing key, which
          // throws after the loop.
          fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "fileId", reader)
        }
        1 -> {
          messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "messageId", reader)
        }
        2 -> {
          strategy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strategy", "strategy", reader)
        }
        3 -> {
          sharedIn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharedIn", "sharedIn", reader)
        }
        4 -> {
          limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
        }
        5 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
           // Clearing bit 5 records that type was supplied, so -1 becomes 0xffffffdf.
           mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // Every property was read, so no default value is needed
    if (mask0 == 0xffffffdf.toInt()) {
      return SearchFilesStrategyRequest(
        fileId = fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
        messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
        strategy = strategy ?: throw Util.missingProperty("strategy", "strategy", reader),
        sharedIn = sharedIn ?: throw Util.missingProperty("sharedIn", "sharedIn", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        type = type!!
      )
    }
    // Reached only when type was missing; the signature lists the six properties, the int mask and
    // the marker, matching the synthetic constructor.
    val localConstructorRef = constructorRef
        ?: SearchFilesStrategyRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
    return localConstructorRef.newInstance(
      fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
      messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
      strategy ?: throw Util.missingProperty("strategy", "strategy", reader),
      sharedIn ?: throw Util.missingProperty("sharedIn", "sharedIn", reader),
      limit ?: throw Util.missingProperty("limit", "limit", reader),
      type,
      mask0,
      null
    )
  }

  /**
   * type is written even when it holds the default, so the output always carries all six keys.
   */
  public override fun toJson(writer: JsonWriter, value: SearchFilesStrategyRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileId")
    stringAdapter.toJson(writer, value.fileId)
    writer.name("messageId")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("strategy")
    stringAdapter.toJson(writer, value.strategy)
    writer.name("sharedIn")
    stringAdapter.toJson(writer, value.sharedIn)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
