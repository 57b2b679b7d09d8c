/*
 * Maps DataChannelEvent.InCallMessageEvent to and from a JSON object with type, participantId,
 * author and content, the last nested through the CallMessage adapter. Only type may be absent: a
 * bitmask records whether it was read. If it was not, the object is built through the class's
 * reflected default-arguments constructor, so the class's own default for type applies.
 * participantId, author and content are required and may not be null.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class DataChannelEvent_InCallMessageEventJsonAdapter(moshi: Moshi) : JsonAdapter<DataChannelEvent.InCallMessageEvent>() {
  
  private val options: JsonReader.Options = JsonReader.Options.of("type", "participantId", "author",
      "content")
  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")
  
  private val callMessageAdapter: JsonAdapter<CallMessage> = moshi.adapter(CallMessage::class.java,
      emptySet(), "content")

  @Volatile
  private var constructorRef: Constructor<DataChannelEvent.InCallMessageEvent>? = null
  
  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): DataChannelEvent.InCallMessageEvent {
    // Bit 0 is cleared once "type" has been read; otherwise its default value is used
    var _mask0 = -1
    reader.beginObject()
    var type: String? = null
    var participantId: String? = null
    var author: String? = null
    var content: CallMessage? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = stringAdapter.fromJson(reader)
          ?: throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
            // -1 has every bit set, so clearing bit 0 gives 0xfffffffe, which is -2 as an Int.
            _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            participantId = stringAdapter.fromJson(reader)
          ?: throw com.squareup.moshi.internal.Util.unexpectedNull("participantId",
                "participantId", reader)
        }
        2 -> {
            author = stringAdapter.fromJson(reader)
          ?: throw com.squareup.moshi.internal.Util.unexpectedNull("author", "author", reader)
        }
        3 -> {
            content = callMessageAdapter.fromJson(reader)
          ?: throw com.squareup.moshi.internal.Util.unexpectedNull("content", "content", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -2 only if type was read. Bit 0 is cleared only after a non-null read, so
    // type is non-null, the cast holds and the plain constructor is used.
    if (_mask0 == 0xfffffffe.toInt()) {
      // Required checks run in argument order: participantId, then author, then content.
      return DataChannelEvent.InCallMessageEvent(
          type = type as String,
          participantId = participantId ?:
              throw com.squareup.moshi.internal.Util.missingProperty("participantId",
              "participantId", reader),
          author = author ?: throw com.squareup.moshi.internal.Util.missingProperty("author",
              "author", reader),
          content =
              content ?: throw com.squareup.moshi.internal.Util.missingProperty("content",
              "content", reader)
      )
    } else {
      // Missing "type": let the synthetic default-arguments constructor fill it in
      val localConstructor: Constructor<DataChannelEvent.InCallMessageEvent> =
          this.constructorRef ?: DataChannelEvent.InCallMessageEvent::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, CallMessage::class.java,
              Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The mask, still -1, has bit 0 set, which tells the constructor to use its default for type
      // and ignore the null passed for it; the final null fills the marker parameter.
      return localConstructor.newInstance(
          type,
          participantId ?: throw com.squareup.moshi.internal.Util.missingProperty("participantId",
              "participantId", reader),
          author ?: throw com.squareup.moshi.internal.Util.missingProperty("author", "author",
              reader),
          content ?: throw com.squareup.moshi.internal.Util.missingProperty("content", "content",
              reader),
          _mask0,
          null
      )
    }
  }
  
  @Suppress("DEPRECATION")
  override fun toJson(writer: JsonWriter, _value: DataChannelEvent.InCallMessageEvent?) {
    if (_value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all four keys in a fixed order, with content as a nested object from the CallMessage
    // adapter.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, _value.type)
    writer.name("participantId")
    stringAdapter.toJson(writer, _value.participantId)
    writer.name("author")
    stringAdapter.toJson(writer, _value.author)
    writer.name("content")
    callMessageAdapter.toJson(writer, _value.content)
    writer.endObject()
  }
  
  /**
   * 57 is the exact result length: 21 + 35 + 1.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("DataChannelEvent.InCallMessageEvent").append(')') }
}
