/*
 * Reads and writes IceServersResponse with Moshi; its single servers key goes through a list
 * adapter built from the Moshi instance, and unknown keys are skipped.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IceServersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IceServersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("servers")

  /**
   * Element decoding is left to whatever adapter Moshi supplies for IceServer.
   */
  private val serversAdapter: JsonAdapter<List<IceServer>> = moshi.adapter(Types.newParameterizedType(List::class.java, IceServer::class.java),
      emptySet(), "servers")

  override fun fromJson(reader: JsonReader): IceServersResponse {
    var servers: List<IceServer>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null servers value throws at once; an absent key throws missingProperty after
        // endObject, so an empty JSON object is rejected.
        0 -> servers = serversAdapter.fromJson(reader) ?: throw Util.unexpectedNull("servers",
            "servers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IceServersResponse(
        servers = servers ?: throw Util.missingProperty("servers", "servers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IceServersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("servers")
    // An empty list is written as an empty array and read back as present.
    serversAdapter.toJson(writer, value.servers)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("IceServersResponse").append(')') }
}
