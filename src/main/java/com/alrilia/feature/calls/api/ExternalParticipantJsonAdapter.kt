/*
 * Maps ExternalParticipant to and from a JSON object of seven string fields, every one required
 * and non-null. All seven share one String adapter obtained from Moshi at construction. fromJson
 * takes the object's keys in whatever order they arrive and parks each value in a nullable local.
 * It checks for absent keys only after endObject, so the error names the first missing field in
 * constructor order, not stream order. toJson emits the keys in declared order.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExternalParticipantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExternalParticipant>() {
  /**
   * Positions in this list are the selectName results handled in fromJson, 0 for code through 6
   * for scaledAvatarPath. A new field needs both an entry appended here and a branch with the same
   * index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "id", "workspaceUserId",
      "callId", "username", "avatarPath", "scaledAvatarPath")

  /**
   * This single adapter is requested under the name code, but it serves all seven properties
   * because each is a plain String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): ExternalParticipant {
    var code: String? = null
    var id: String? = null
    var workspaceUserId: String? = null
    var callId: String? = null
    var username: String? = null
    var avatarPath: String? = null
    var scaledAvatarPath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> workspaceUserId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("workspaceUserId", "workspaceUserId", reader)
        3 -> callId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callId", "callId",
            reader)
        4 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        5 -> avatarPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarPath",
            "avatarPath", reader)
        6 -> scaledAvatarPath = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scaledAvatarPath", "scaledAvatarPath", reader)
      }
    }
    reader.endObject()
    return ExternalParticipant(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        workspaceUserId = workspaceUserId ?: throw Util.missingProperty("workspaceUserId",
            "workspaceUserId", reader),
        callId = callId ?: throw Util.missingProperty("callId", "callId", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader),
        avatarPath = avatarPath ?: throw Util.missingProperty("avatarPath", "avatarPath", reader),
        scaledAvatarPath = scaledAvatarPath ?: throw Util.missingProperty("scaledAvatarPath",
            "scaledAvatarPath", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExternalParticipant?) {
    // The nullable parameter comes from the JsonAdapter signature; null input throws here, so
    // callers that need to write null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("workspaceUserId")
    stringAdapter.toJson(writer, value.workspaceUserId)
    writer.name("callId")
    stringAdapter.toJson(writer, value.callId)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("avatarPath")
    stringAdapter.toJson(writer, value.avatarPath)
    writer.name("scaledAvatarPath")
    stringAdapter.toJson(writer, value.scaledAvatarPath)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExternalParticipant").append(')') }
}
