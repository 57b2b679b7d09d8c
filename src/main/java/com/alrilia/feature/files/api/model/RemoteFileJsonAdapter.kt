/*
 * Converts between JSON objects and RemoteFile values with Moshi, using property adapters fetched
 * once from the Moshi instance when the adapter is created. fromJson reads the keys in any order
 * into local variables and builds the RemoteFile only after endObject, so required properties are
 * checked once the whole object has been read. toJson writes the same nineteen keys in options
 * order, mapping fileId to "id" and isPublic to "public" so that fromJson can read its output
 * back. Adapters are shared between properties of the same type, so one field serves several
 * properties.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The constructor asks for the ImageLink, Share and FileCursor adapters right away, so the Moshi
 * passed in must be able to supply them when this adapter is created.
 */
public class RemoteFileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFile>() {
  /**
   * Each name's index here is the number selectName returns, and the when branches in fromJson
   * rely on this order: "uploadedAtMilli" is 12 and "cursor" is 18, so inserting a name shifts
   * every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "size", "path", "name",
      "mimeType", "thumbnails", "savedTimestampMilli", "shares", "workspaceId", "public", "owner",
      "uploadedAt", "uploadedAtMilli", "duration", "height", "width", "audioRecording", "waveform",
      "cursor")

  /**
   * Shared by id, path, name and mimeType, each of which fromJson rejects with unexpectedNull when
   * the JSON value is null.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Boxed Long adapter shared by size and savedTimestampMilli, whose results are stored even when
   * null.
   */
  private val sizeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "size")

  private val thumbnailsAdapter: JsonAdapter<List<ImageLink>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageLink::class.java), emptySet(),
      "thumbnails")

  private val sharesAdapter: JsonAdapter<List<Share>> = moshi.adapter(Types.newParameterizedType(List::class.java, Share::class.java), emptySet(), "shares")

  /**
   * Also reads owner and uploadedAt; these results are stored without a null check, so all three
   * may be null.
   */
  private val workspaceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "workspaceId")

  private val publicAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "public")

  /**
   * Primitive long adapter shared by uploadedAtMilli and duration, both of which must be present
   * and non-null.
   */
  private val uploadedAtMilliAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "uploadedAtMilli")

  private val heightAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  /**
   * In Kotlin, Boolean::class.java is the primitive boolean class, which fits audioRecording being
   * required.
   */
  private val audioRecordingAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "audioRecording")

  /**
   * The list needs the boxed Integer element type; the waveform list itself is required.
   */
  private val waveformAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "waveform")

  private val cursorAdapter: JsonAdapter<FileCursor> = moshi.adapter(FileCursor::class.java,
      emptySet(), "cursor")

  /**
   * Every local starts as null, meaning "not seen yet". Required properties still null at the end
   * throw missingProperty, and optional ones are passed on as null. A repeated key overwrites the
   * earlier value, so the last one wins.
   */
  override fun fromJson(reader: JsonReader): RemoteFile {
    var id: String? = null
    var size: Long? = null
    var path: String? = null
    var name: String? = null
    var mimeType: String? = null
    var thumbnails: List<ImageLink>? = null
    var savedTimestampMilli: Long? = null
    var shares: List<Share>? = null
    var workspaceId: String? = null
    var public: Boolean? = null
    var owner: String? = null
    var uploadedAt: String? = null
    var uploadedAtMilli: Long? = null
    var duration: Long? = null
    var height: Int? = null
    var width: Int? = null
    var audioRecording: Boolean? = null
    var waveform: List<Int>? = null
    var cursor: FileCursor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 if the key is not listed. For
      // {"id":"a","extra":{}} the code takes branch 0 and then the -1 branch, which discards the
      // nested value as a whole.
      when (reader.selectName(options)) {
        0 -> {
          // This branch handles a key that is present with a null value, which is a different
          // error from the missingProperty raised after the loop when the key never appears.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          size = sizeAdapter.fromJson(reader)
        }
        2 -> {
          path = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
        }
        3 -> {
          name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        4 -> {
          mimeType = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType", "mimeType",
              reader)
        }
        5 -> {
          thumbnails = thumbnailsAdapter.fromJson(reader)
        }
        6 -> {
          savedTimestampMilli = sizeAdapter.fromJson(reader)
        }
        7 -> {
          shares = sharesAdapter.fromJson(reader)
        }
        8 -> {
          workspaceId = workspaceIdAdapter.fromJson(reader)
        }
        9 -> {
          public = publicAdapter.fromJson(reader)
        }
        10 -> {
          owner = workspaceIdAdapter.fromJson(reader)
        }
        11 -> {
          uploadedAt = workspaceIdAdapter.fromJson(reader)
        }
        12 -> {
          uploadedAtMilli = uploadedAtMilliAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("uploadedAtMilli", "uploadedAtMilli", reader)
        }
        13 -> {
          duration = uploadedAtMilliAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        14 -> {
          height = heightAdapter.fromJson(reader)
        }
        15 -> {
          width = heightAdapter.fromJson(reader)
        }
        16 -> {
          audioRecording = audioRecordingAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("audioRecording", "audioRecording", reader)
        }
        17 -> {
          waveform = waveformAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waveform",
              "waveform", reader)
        }
        18 -> {
          cursor = cursorAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object that has every key except "duration" passes the loop but throws
    // missingProperty for duration here, before any RemoteFile is made.
    return RemoteFile(
        fileId = id ?: throw Util.missingProperty("id", "id", reader),
        size = size,
        path = path ?: throw Util.missingProperty("path", "path", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
        thumbnails = thumbnails,
        savedTimestampMilli = savedTimestampMilli,
        shares = shares,
        workspaceId = workspaceId,
        isPublic = public,
        owner = owner,
        uploadedAt = uploadedAt,
        uploadedAtMilli = uploadedAtMilli ?: throw Util.missingProperty("uploadedAtMilli",
            "uploadedAtMilli", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        height = height,
        width = width,
        audioRecording = audioRecording ?: throw Util.missingProperty("audioRecording",
            "audioRecording", reader),
        waveform = waveform ?: throw Util.missingProperty("waveform", "waveform", reader),
        cursor = cursor,
    )
  }

  /**
   * Null properties are handed to their adapters unchanged, so whether they appear in the output
   * depends on those adapters and the writer.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.fileId)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("path")
    idAdapter.toJson(writer, value_.path)
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("mimeType")
    idAdapter.toJson(writer, value_.mimeType)
    writer.name("thumbnails")
    thumbnailsAdapter.toJson(writer, value_.thumbnails)
    writer.name("savedTimestampMilli")
    sizeAdapter.toJson(writer, value_.savedTimestampMilli)
    writer.name("shares")
    sharesAdapter.toJson(writer, value_.shares)
    writer.name("workspaceId")
    workspaceIdAdapter.toJson(writer, value_.workspaceId)
    writer.name("public")
    publicAdapter.toJson(writer, value_.isPublic)
    writer.name("owner")
    workspaceIdAdapter.toJson(writer, value_.owner)
    writer.name("uploadedAt")
    workspaceIdAdapter.toJson(writer, value_.uploadedAt)
    writer.name("uploadedAtMilli")
    uploadedAtMilliAdapter.toJson(writer, value_.uploadedAtMilli)
    writer.name("duration")
    uploadedAtMilliAdapter.toJson(writer, value_.duration)
    writer.name("height")
    heightAdapter.toJson(writer, value_.height)
    writer.name("width")
    heightAdapter.toJson(writer, value_.width)
    writer.name("audioRecording")
    audioRecordingAdapter.toJson(writer, value_.audioRecording)
    writer.name("waveform")
    waveformAdapter.toJson(writer, value_.waveform)
    writer.name("cursor")
    cursorAdapter.toJson(writer, value_.cursor)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RemoteFile)"
}
