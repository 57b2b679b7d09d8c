/*
 * Reads and writes SearchFilesResponse JSON with Moshi, where content, totalElements and hasMore
 * are all required. fromJson accepts the three keys in any order and skips unknown keys. It throws
 * unexpectedNull for an explicit null and missingProperty for a key that never appeared. Each
 * content element is parsed by the RemoteFile adapter the Moshi instance supplies.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchFilesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchFilesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content", "totalElements",
      "hasMore")

  /**
   * Fetched when the adapter is created; an error in any single element makes the whole response
   * fail.
   */
  private val listOfRemoteFileAdapter: JsonAdapter<List<RemoteFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFile::class.java),
      emptySet(), "content")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "totalElements")

  /**
   * In Kotlin, Boolean::class.java is the primitive boolean class, which fits hasMore being
   * required.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  public override fun toString(): String = "GeneratedJsonAdapter(SearchFilesResponse)"

  public override fun fromJson(reader: JsonReader): SearchFilesResponse {
    var content: List<RemoteFile>? = null
    var totalElements: Int? = null
    var hasMore: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = listOfRemoteFileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        1 -> {
          totalElements = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalElements",
              "totalElements", reader)
        }
        2 -> {
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The response is built only after endObject, so a repeated key contributes its last value.
    return SearchFilesResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader),
        totalElements = totalElements ?: throw Util.missingProperty("totalElements",
            "totalElements", reader),
        hasMore = hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader),
    )
  }

  /**
   * Rejects a null response and writes the three keys in options order.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchFilesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfRemoteFileAdapter.toJson(writer, value_.content)
    writer.name("totalElements")
    intAdapter.toJson(writer, value_.totalElements)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.endObject()
  }
}
