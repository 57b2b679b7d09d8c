/*
 * Maps IceServer to and from a JSON object with a urls array and two strings, username and
 * credentials, all required. A list adapter and a single String adapter are taken from Moshi at
 * construction, and the String adapter serves both username and credentials. fromJson collects
 * values in any key order, skips unknown keys and checks presence only after the object closes.
 * toJson writes urls, username and credentials in that order.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IceServerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IceServer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("urls", "username", "credentials")

  private val urlsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "urls")

  /**
   * This adapter is requested under the name username but is reused for credentials, since both
   * are plain non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  override fun fromJson(reader: JsonReader): IceServer {
    var urls: List<String>? = null
    var username: String? = null
    var credentials: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty urls array is accepted and yields an empty list; only a JSON null or a missing
        // key is rejected.
        0 -> urls = urlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "urls", reader)
        1 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        2 -> credentials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credentials",
            "credentials", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IceServer(
        urls = urls ?: throw Util.missingProperty("urls", "urls", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader),
        credentials = credentials ?: throw Util.missingProperty("credentials", "credentials", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IceServer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("urls")
    urlsAdapter.toJson(writer, value.urls)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("credentials")
    stringAdapter.toJson(writer, value.credentials)
    writer.endObject()
  }

  /**
   * 31 is the exact result length: the 21-character prefix, 9 for IceServer and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("IceServer").append(')') }
}
