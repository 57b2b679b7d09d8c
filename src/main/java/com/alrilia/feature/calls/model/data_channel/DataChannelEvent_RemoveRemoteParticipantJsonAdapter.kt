/*
 * Converts DataChannelEvent.RemoveRemoteParticipant to and from a JSON object for Moshi. fromJson
 * keeps type and participantId in locals and records in mask0 whether type was seen. That mask
 * chooses between the plain constructor and a default-argument constructor, which is found by
 * reflection and cached in cachedConstructor. toJson writes both fields back through the shared
 * stringAdapter.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataChannelEvent_RemoveRemoteParticipantJsonAdapter(moshi: Moshi) :
    JsonAdapter<DataChannelEvent.RemoveRemoteParticipant>() {
  /**
   * selectName returns the index in this list, 0 for type and 1 for participantId, so reordering
   * the names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "participantId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")
  @Volatile
  private var cachedConstructor: Constructor<DataChannelEvent.RemoveRemoteParticipant>? = null

  override fun fromJson(reader: JsonReader): DataChannelEvent.RemoveRemoteParticipant {
    var type: String? = null
    var participantId: String? = null
    // All bits start set. Bit 0 stays set while type is absent, and a set bit tells the
    // default-argument constructor to use the declared default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed with their values, so extra fields never fail the decode.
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
      }
    }
    reader.endObject()
    // Example: {"type":"x","participantId":"p"} clears bit 0 and takes this branch;
    // {"participantId":"p"} leaves mask0 at -1 and takes the reflective one.
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      DataChannelEvent.RemoveRemoteParticipant(
        type = type as String,
        participantId = participantId ?: throw Util.missingProperty("participantId", "participantId", reader)
      )
    } else {
      val localConstructor = this.cachedConstructor ?:
          DataChannelEvent.RemoveRemoteParticipant::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.cachedConstructor = it }
      // type is null here but ignored because bit 0 is set, and the trailing null fills the marker
      // slot.
      localConstructor.newInstance(
          type,
          participantId ?: throw Util.missingProperty("participantId", "participantId", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DataChannelEvent.RemoveRemoteParticipant?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("participantId")
    stringAdapter.toJson(writer, value_.participantId)
    writer.endObject()
  }

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("DataChannelEvent.RemoveRemoteParticipant").append(')')
      }
}
