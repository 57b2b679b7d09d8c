/*
 * Maps DataChannelEvent.MuteRemoteParticipant to and from a JSON object with type and
 * participantId, both read through one string adapter. participantId is required and non-null.
 * type may be absent; in that case the bitmask routes construction through the reflected
 * default-arguments constructor, so the class's default for type applies.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class DataChannelEvent_MuteRemoteParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<DataChannelEvent.MuteRemoteParticipant>() {
  
  private val options: JsonReader.Options = JsonReader.Options.of("type", "participantId")
  
  /**
   * Labelled "type" but also reads and writes participantId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<DataChannelEvent.MuteRemoteParticipant>? = null
  
  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): DataChannelEvent.MuteRemoteParticipant {
    // Bit 0 is cleared once "type" has been read; otherwise its default value is used
    var _mask0 = -1
    reader.beginObject()
    var type: String? = null
    var participantId: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = stringAdapter.fromJson(reader)
          ?: throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
            // Clearing bit 0 of -1 gives -2, the value tested after the loop.
            _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // A JSON null is rejected here, while an absent key is caught later by
            // missingProperty; a repeated key overwrites the earlier value.
            participantId = stringAdapter.fromJson(reader)
          ?: throw com.squareup.moshi.internal.Util.unexpectedNull("participantId",
                "participantId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means type was read and is non-null, so the cast holds and the plain constructor is used.
    if (_mask0 == 0xfffffffe.toInt()) {
      return DataChannelEvent.MuteRemoteParticipant(
          type = type as String,
          participantId = participantId ?:
              throw com.squareup.moshi.internal.Util.missingProperty("participantId",
              "participantId", reader)
      )
    } else {
      // Missing "type": let the synthetic default-arguments constructor fill it in
      val localConstructor: Constructor<DataChannelEvent.MuteRemoteParticipant> =
          this.constructorRef ?: DataChannelEvent.MuteRemoteParticipant::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Bit 0, still set in the mask of -1, makes the constructor use its default for type and
      // ignore the null passed; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          type,
          participantId ?: throw com.squareup.moshi.internal.Util.missingProperty("participantId",
              "participantId", reader),
          _mask0,
          null
      )
    }
  }
  
  @Suppress("DEPRECATION")
  override fun toJson(writer: JsonWriter, _value: DataChannelEvent.MuteRemoteParticipant?) {
    if (_value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes both keys, type before participantId.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, _value.type)
    writer.name("participantId")
    stringAdapter.toJson(writer, _value.participantId)
    writer.endObject()
  }
  
  /**
   * 60 is the exact result length: 21 + 38 + 1.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("DataChannelEvent.MuteRemoteParticipant").append(')') }
}
