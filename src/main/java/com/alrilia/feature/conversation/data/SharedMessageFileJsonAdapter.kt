/*
 * Turns a JSON object into a SharedMessageFile and back with Moshi. fromJson reads the keys in any
 * order through the member adapters and checks required values in two places. A JSON null for a
 * required key fails as soon as it is read, and a key that never appeared fails after the object
 * ends. Only thumbnails, height and width may be missing or null. toJson writes all eleven keys in
 * the order of the options list.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SharedMessageFileJsonAdapter(moshi: Moshi) : JsonAdapter<SharedMessageFile>() {
  /**
   * Each name's position is the number selectName returns for it and picks the branch in fromJson
   * that handles it, so both must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "mimeType", "name",
      "owner", "path", "thumbnails", "duration", "height", "width", "audioRecording", "waveform")

  /**
   * Shared by the five string keys id, mimeType, name, owner and path.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val thumbnailsAdapter: JsonAdapter<List<Thumbnail>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Thumbnail::class.java), emptySet(),
      "thumbnails")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "duration")

  /**
   * The boxed Int lets height and width, which share this adapter, read a JSON null as null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "audioRecording")

  /**
   * Elements use the boxed Int type because a list's type argument cannot be a primitive.
   */
  private val waveformAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "waveform")

  public override fun fromJson(reader: JsonReader): SharedMessageFile {
    // Every local is nullable, even for non-null properties such as duration, so that null can
    // mean the key was not seen. The checks after endObject depend on that.
    var id: String? = null
    var mimeType: String? = null
    var name: String? = null
    var owner: String? = null
    var path: String? = null
    var thumbnails: List<Thumbnail>? = null
    var duration: Long? = null
    var height: Int? = null
    var width: Int? = null
    var audioRecording: Boolean? = null
    var waveform: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"id": null} stops here with an error naming id, before the missing-key
        // check is reached.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> mimeType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mimeType", "mimeType", reader)
        2 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        3 -> owner = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("owner", "owner", reader)
        4 -> path = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("path", "path", reader)
        5 -> thumbnails = thumbnailsAdapter.fromJson(reader)
        6 -> duration = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("duration", "duration", reader)
        7 -> height = integerAdapter.fromJson(reader)
        8 -> width = integerAdapter.fromJson(reader)
        9 -> audioRecording = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("audioRecording", "audioRecording", reader)
        10 -> waveform = waveformAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("waveform", "waveform", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without a waveform key, for example, gets through the loop and fails here.
    // Thumbnails, height and width need no check and stay null when absent.
    return SharedMessageFile(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        thumbnails = thumbnails,
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        height = height,
        width = width,
        audioRecording = audioRecording ?: throw Util.missingProperty("audioRecording",
            "audioRecording", reader),
        waveform = waveform ?: throw Util.missingProperty("waveform", "waveform", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SharedMessageFile?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable values such as height are still given a name. Whether a null is then written
    // depends on the writer's null setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("owner")
    stringAdapter.toJson(writer, value_.owner)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("thumbnails")
    thumbnailsAdapter.toJson(writer, value_.thumbnails)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("height")
    integerAdapter.toJson(writer, value_.height)
    writer.name("width")
    integerAdapter.toJson(writer, value_.width)
    writer.name("audioRecording")
    booleanAdapter.toJson(writer, value_.audioRecording)
    writer.name("waveform")
    waveformAdapter.toJson(writer, value_.waveform)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for the
   * class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SharedMessageFile").append(')') }
}
