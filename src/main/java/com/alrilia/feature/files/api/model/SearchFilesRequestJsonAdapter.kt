/*
 * Reads and writes SearchFilesRequest JSON with Moshi. Only after, before and type have Kotlin
 * defaults, and fromJson records in a bit mask which of them it read. When all three were read it
 * calls the primary constructor; otherwise it calls the reflective defaults constructor, which
 * fills in the rest. The other six properties are always required, and toJson writes all nine
 * keys.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SearchFilesRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchFilesRequest>() {
  /**
   * Holds the defaults constructor once it has been looked up. Two threads that both find it null
   * just repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchFilesRequest>? = null

  /**
   * These indexes match the constructor parameter order, so they double as bit positions in mask0:
   * after is bit 0, before bit 1, type bit 8.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("after", "before", "limit", "name",
      "owners", "sharedIn", "skip", "sort", "type")

  /**
   * Shared by after and before, which keep null values.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "after")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "limit")

  /**
   * Shared by name, sort and type, each of which rejects null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "owners")

  public override fun toString(): String = "GeneratedJsonAdapter(SearchFilesRequest)"

  public override fun fromJson(reader: JsonReader): SearchFilesRequest {
    // -1 has every bit set, meaning no defaulted parameter has been read. A bit is cleared once
    // its key is read, even when after or before holds null.
    var mask0 = -1
    var after: String? = null
    var before: String? = null
    var limit: Int? = null
    var name: String? = null
    var owners: List<String>? = null
    var sharedIn: List<String>? = null
    var skip: Int? = null
    var sort: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          after = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          before = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        4 -> {
          owners = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owners",
              "owners", reader)
        }
        5 -> {
          sharedIn = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharedIn",
              "sharedIn", reader)
        }
        6 -> {
          skip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skip", "skip", reader)
        }
        7 -> {
          sort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
        }
        8 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Bit 8 is cleared only after a non-null value, which is why the later type as String
          // cast cannot fail.
          mask0 = mask0 and (1 shl 8).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffefc is -1 with bits 0, 1 and 8 cleared. Example: JSON with after and before but no
    // type leaves mask0 at 0xfffffffc and takes the reflective branch.
    return if (mask0 == 0xfffffefc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SearchFilesRequest(
        after = after,
        before = before,
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        owners = owners ?: throw Util.missingProperty("owners", "owners", reader),
        sharedIn = sharedIn ?: throw Util.missingProperty("sharedIn", "sharedIn", reader),
        skip = skip ?: throw Util.missingProperty("skip", "skip", reader),
        sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
        type = type as String,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchFilesRequest> = this.constructorRef ?:
          SearchFilesRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments are the nine properties in constructor order, then mask0, whose set bits
      // pick the parameters that get defaults, then null for the marker. Required properties still
      // throw missingProperty on this path.
      localConstructor.newInstance(
          after,
          before,
          limit ?: throw Util.missingProperty("limit", "limit", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          owners ?: throw Util.missingProperty("owners", "owners", reader),
          sharedIn ?: throw Util.missingProperty("sharedIn", "sharedIn", reader),
          skip ?: throw Util.missingProperty("skip", "skip", reader),
          sort ?: throw Util.missingProperty("sort", "sort", reader),
          type,
          mask0,
          null
      )
    }
  }

  /**
   * Writes after and before even when null, so the output has every key that fromJson reads.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchFilesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("after")
    nullableStringAdapter.toJson(writer, value_.after)
    writer.name("before")
    nullableStringAdapter.toJson(writer, value_.before)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("owners")
    listOfStringAdapter.toJson(writer, value_.owners)
    writer.name("sharedIn")
    listOfStringAdapter.toJson(writer, value_.sharedIn)
    writer.name("skip")
    intAdapter.toJson(writer, value_.skip)
    writer.name("sort")
    stringAdapter.toJson(writer, value_.sort)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
