/*
 * Maps DataChannelEvent.MediaStateMessage to and from a JSON object with type and data, where data
 * is a CurrentCallInfo handled by its own adapter. data is required and non-null. type may be
 * absent; in that case a bitmask routes construction through the reflected default-arguments
 * constructor, so the class's default for type applies.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class DataChannelEvent_MediaStateMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DataChannelEvent.MediaStateMessage>() {
  
  private val options: JsonReader.Options = JsonReader.Options.of("type", "data")
  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")
  
  private val currentCallInfoAdapter: JsonAdapter<CurrentCallInfo> =
      moshi.adapter(CurrentCallInfo::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<DataChannelEvent.MediaStateMessage>? = null
  
  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): DataChannelEvent.MediaStateMessage {
    // Bit 0 is cleared once "type" has been read; otherwise its default value is used
    var _mask0 = -1
    reader.beginObject()
    var type: String? = null
    var data_: CurrentCallInfo? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = stringAdapter.fromJson(reader)
          ?: throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
            // -1 and 0xfffffffe leaves -2, the value tested after the loop.
            _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // The property is data_ while the JSON key is data, so errors name both.
            data_ = currentCallInfoAdapter.fromJson(reader)
          ?: throw com.squareup.moshi.internal.Util.unexpectedNull("data_", "data", reader)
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
      return DataChannelEvent.MediaStateMessage(
          type = type as String,
          data_ =
              data_ ?: throw com.squareup.moshi.internal.Util.missingProperty("data_", "data",
              reader)
      )
    } else {
      // Missing "type": let the synthetic default-arguments constructor fill it in
      val localConstructor: Constructor<DataChannelEvent.MediaStateMessage> =
          this.constructorRef ?: DataChannelEvent.MediaStateMessage::class.java.getDeclaredConstructor(
              String::class.java, CurrentCallInfo::class.java, Int::class.javaPrimitiveType,
              com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // With the mask still -1, bit 0 tells the constructor to use its default for type, so the
      // null passed as type is ignored; the last null fills the marker slot.
      return localConstructor.newInstance(
          type,
          data_ ?: throw com.squareup.moshi.internal.Util.missingProperty("data_", "data", reader),
          _mask0,
          null
      )
    }
  }
  
  @Suppress("DEPRECATION")
  override fun toJson(writer: JsonWriter, _value: DataChannelEvent.MediaStateMessage?) {
    if (_value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, type first.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, _value.type)
    writer.name("data")
    currentCallInfoAdapter.toJson(writer, _value.data_)
    writer.endObject()
  }
  
  /**
   * 56 is the exact result length: 21 + 34 + 1.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("DataChannelEvent.MediaStateMessage").append(')') }
}
