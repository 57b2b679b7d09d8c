/*
 * Converts ChannelData to and from a JSON object keyed channel, users and pinnedMessages, handing
 * each value to a Moshi adapter for its type. While reading, it records in a bit mask which
 * defaulted fields appeared. It then calls either the normal constructor or a defaults constructor
 * found by reflection and cached across calls. Writing always emits all three keys in a fixed
 * order.
 */
package com.alrilia.feature.channel.data

import com.alrilia.feature.channel.pinned.models.PinnedMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelData>() {
  /**
   * Name order fixes the indices selectName returns, so it must match the when branches below;
   * unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel", "users", "pinnedMessages")

  private val channelAdapter: JsonAdapter<Channel> =
      moshi.adapter(Channel::class.java, emptySet(), "channel")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "users")

  private val listOfPinnedMessageAdapter: JsonAdapter<List<PinnedMessage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PinnedMessage::class.java), emptySet(),
          "pinnedMessages")

  /**
   * Volatile so a lookup done on one thread is seen by others; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChannelData>? = null

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("ChannelData").append(')')
  }

  override fun fromJson(reader: JsonReader): ChannelData {
    var channel: Channel? = null
    var users: List<String>? = null
    var pinnedMessages: List<PinnedMessage>? = null
    // Bits are cleared for each defaulted parameter that was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, while a missing key is caught only after the loop by
        // missingProperty.
        0 -> channel = channelAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("channel", "channel", reader)
        1 -> {
          users = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("users", "users", reader)
          // Clears bit 1 for users; bit 0 stays set because channel has no default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pinnedMessages = listOfPinnedMessageAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("pinnedMessages", "pinnedMessages", reader)
          // Clears bit 2 for pinnedMessages.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means bits 1 and 2 are both cleared. If only users was read, mask0 is 0xfffffffd,
    // bit 2 is still set, and the defaults path supplies pinnedMessages.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChannelData(
          channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
          users = users as List<String>,
          pinnedMessages = pinnedMessages as List<PinnedMessage>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ChannelData> = this.constructorRef
          ?: ChannelData::class.java.getDeclaredConstructor(Channel::class.java, List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Set bits in mask0 tell this constructor which parameters to replace with defaults, so null
      // users or pinnedMessages passed here are not kept.
      return localConstructor.newInstance(
          channel ?: throw Util.missingProperty("channel", "channel", reader),
          users,
          pinnedMessages,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChannelData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Empty lists are written too, so output read back never depends on defaults.
    writer.beginObject()
    writer.name("channel")
    channelAdapter.toJson(writer, value_.channel)
    writer.name("users")
    listOfStringAdapter.toJson(writer, value_.users)
    writer.name("pinnedMessages")
    listOfPinnedMessageAdapter.toJson(writer, value_.pinnedMessages)
    writer.endObject()
  }
}
