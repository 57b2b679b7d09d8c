/*
 * Converts DataChannelEvent.InCallReaction to and from a JSON object with the string fields type,
 * code and participantId, using Moshi. fromJson matches each key to an index and fails on explicit
 * nulls or a missing code or participantId. A missing type is filled by a defaults constructor
 * that is looked up by reflection once and then cached. toJson writes all three fields in a fixed
 * order.
 */
package com.alrilia.feature.calls.model.data_channel

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataChannelEvent_InCallReactionJsonAdapter(moshi: Moshi) :
    JsonAdapter<DataChannelEvent.InCallReaction>() {
  /**
   * Indices 0, 1 and 2 here must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "code", "participantId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Volatile makes a constructor cached by one thread visible to others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<DataChannelEvent.InCallReaction>? = null

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): DataChannelEvent.InCallReaction {
    // Each bit cleared marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    var type: String? = null
    var code: String? = null
    var participantId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clearing bit 0 turns -1 into -2, which is the value checked after the loop.
          mask0 = mask0 and 1.inv()
        }
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> participantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantId",
            "participantId", reader)
        -1 -> {
          // Unknown keys are dropped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means type was read, so the plain constructor suffices.
    return if (mask0 == -2) {
      // Bit 0 is cleared only after a non-null type is stored, so this cast cannot fail.
      val localType = type as String
      val localCode = code ?: throw Util.missingProperty("code", "code", reader)
      val localParticipantId = participantId ?: throw Util.missingProperty("participantId",
          "participantId", reader)
      DataChannelEvent.InCallReaction(
          type = localType,
          code = localCode,
          participantId = localParticipantId
      )
    } else {
      // Missing defaulted parameters go through the synthetic defaults constructor
      val localConstructor: Constructor<DataChannelEvent.InCallReaction> = cachedConstructor
          ?: DataChannelEvent.InCallReaction::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { cachedConstructor = it }
      val typeParam = type
      val codeParam = code ?: throw Util.missingProperty("code", "code", reader)
      val participantIdParam = participantId ?: throw Util.missingProperty("participantId",
          "participantId", reader)
      // mask0 is still -1 here, so the constructor supplies type's default; the trailing null
      // fills the marker slot.
      localConstructor.newInstance(typeParam, codeParam, participantIdParam, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DataChannelEvent.InCallReaction?) {
    if (value_ == null) {
      // Null is refused rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("participantId")
    stringAdapter.toJson(writer, value_.participantId)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("DataChannelEvent.InCallReaction").append(')')
  }
}
