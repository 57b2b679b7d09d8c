/*
 * Moshi adapter for DataChannelEvent.ToggleHand over the keys type, participantId and raised.
 * fromJson fills nullable locals and marks in mask0 whether type appeared. participantId and
 * raised must be present, while a missing type falls to the class default through a reflective
 * default-argument constructor kept in cachedConstructor. toJson emits all three keys.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataChannelEvent_ToggleHandJsonAdapter(moshi: Moshi) :
    JsonAdapter<DataChannelEvent.ToggleHand>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "participantId", "raised")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")
  /**
   * raised goes through Moshi's Boolean adapter, so its JSON value must be true or false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "raised")
  @Volatile
  private var cachedConstructor: Constructor<DataChannelEvent.ToggleHand>? = null

  override fun fromJson(reader: JsonReader): DataChannelEvent.ToggleHand {
    var type: String? = null
    var participantId: String? = null
    var raised: Boolean? = null
    // Bit 0 mirrors the type parameter: if it is still set, type was never read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> participantId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("participantId", "participantId", reader)
        // A JSON null for raised throws instead of being treated as false.
        2 -> raised = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("raised", "raised", reader)
      }
    }
    reader.endObject()
    // Both branches throw missingProperty for an absent participantId or raised before building
    // anything, so only type can default.
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      DataChannelEvent.ToggleHand(
        type = type as String,
        participantId =
            participantId ?: throw Util.missingProperty("participantId", "participantId", reader),
        raised = raised ?: throw Util.missingProperty("raised", "raised", reader)
      )
    } else {
      // The signature lists the three parameter types, then the Int mask and the marker, matching
      // Kotlin's synthetic default-argument constructor; any change to ToggleHand's parameters
      // must be mirrored here.
      val localConstructor = this.cachedConstructor ?:
          DataChannelEvent.ToggleHand::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Example: {"participantId":"p","raised":true} passes type = null with mask0 = -1, and the
      // constructor substitutes the default type.
      localConstructor.newInstance(
          type,
          participantId ?: throw Util.missingProperty("participantId", "participantId", reader),
          raised ?: throw Util.missingProperty("raised", "raised", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DataChannelEvent.ToggleHand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("participantId")
    stringAdapter.toJson(writer, value_.participantId)
    writer.name("raised")
    booleanAdapter.toJson(writer, value_.raised)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DataChannelEvent.ToggleHand").append(')')
      }
}
