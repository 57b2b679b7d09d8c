/*
 * Converts CreateCall to and from a JSON object holding a string list, a CallType and an optional
 * channel id. All three delegate adapters are looked up from the Moshi instance when this adapter
 * is built, so a Moshi lacking an adapter for CallType fails then rather than on first parse.
 * receiverIds and type are required and reject JSON null, while channelId may be absent or null.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.calls.model.CallType

class CreateCallJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateCall>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("receiverIds", "type", "channelId")

  /**
   * Types.newParameterizedType keeps the String element type, so the array is decoded element by
   * element as strings rather than as raw objects.
   */
  private val receiverIdsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "receiverIds")

  private val typeAdapter: JsonAdapter<CallType> = moshi.adapter(CallType::class.java, emptySet(),
      "type")

  private val channelIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "channelId")

  override fun fromJson(reader: JsonReader): CreateCall {
    var receiverIds: List<String>? = null
    var type: CallType? = null
    var channelId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> receiverIds = receiverIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiverIds",
            "receiverIds", reader)
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // There is no null check here, so a JSON null or a missing key both leave channelId null,
        // and a repeated key keeps the last value.
        2 -> channelId = channelIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateCall(
        receiverIds = receiverIds ?: throw Util.missingProperty("receiverIds", "receiverIds",
            reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        channelId = channelId
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateCall?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("receiverIds")
    receiverIdsAdapter.toJson(writer, value.receiverIds)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    // A null channelId is not skipped here; the adapter receives the null after the name has
    // already been written.
    writer.name("channelId")
    channelIdAdapter.toJson(writer, value.channelId)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CreateCall").append(')') }
}
