/*
 * Converts AlriliaCall to and from JSON with Moshi, using field adapters looked up once from the
 * Moshi instance at construction. fromJson matches each key to an index in options, gathers values
 * into nullable locals, and builds the call only after the whole object is read. Because of that,
 * a missing required field is reported at the end. toJson writes all eleven fields in a fixed
 * order. The options list and the when branches share index order, so adding or reordering a key
 * means changing both.
 */
package com.alrilia.feature.calls.api

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AlriliaCallJsonAdapter(moshi: Moshi) : JsonAdapter<AlriliaCall>() {
  /**
   * Index i here selects branch i in fromJson, and selectName returns -1 for any key not in this
   * list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("workspaceId", "accessToken",
      "serverUrl", "name", "id", "type", "maxNumOfParticipants", "participants", "status",
      "permanentLink", "recordingInfo")

  /**
   * Shared by the four nullable string fields; a JSON null simply leaves them null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "workspaceId")

  /**
   * Reused for both id and permanentLink; both are non-null in AlriliaCall, so fromJson rejects a
   * JSON null for either with unexpectedNull.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val typeAdapter: JsonAdapter<CallType> = moshi.adapter(CallType::class.java, emptySet(),
      "type")

  private val maxNumOfParticipantsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxNumOfParticipants")

  private val participantsAdapter: JsonAdapter<List<Participant>> = moshi.adapter(Types.newParameterizedType(List::class.java, Participant::class.java),
      emptySet(), "participants")

  private val statusAdapter: JsonAdapter<CallStatus> = moshi.adapter(CallStatus::class.java,
      emptySet(), "status")

  private val recordingInfoAdapter: JsonAdapter<RecordingInfo?> = moshi.adapter(RecordingInfo::class.java,
      emptySet(), "recordingInfo")

  override fun fromJson(reader: JsonReader): AlriliaCall {
    // After the loop, null in a required field's local means its key never appeared; in an
    // optional field it means the key was absent or null.
    var workspaceId: String? = null
    var accessToken: String? = null
    var serverUrl: String? = null
    var name: String? = null
    var id: String? = null
    var type: CallType? = null
    var maxNumOfParticipants: Int? = null
    var participants: List<Participant>? = null
    var status: CallStatus? = null
    var permanentLink: String? = null
    var recordingInfo: RecordingInfo? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> workspaceId = stringAdapter.fromJson(reader)
        1 -> accessToken = stringAdapter.fromJson(reader)
        2 -> serverUrl = stringAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader)
        // A key present with a null value fails here at once, naming the field and the reader's
        // path; an absent key is caught only when the object is built below.
        4 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        5 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        6 -> maxNumOfParticipants = maxNumOfParticipantsAdapter.fromJson(reader)
        7 -> participants = participantsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participants", "participants", reader)
        8 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        9 -> permanentLink = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permanentLink", "permanentLink", reader)
        10 -> recordingInfo = recordingInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so reading
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON lacking "status" gets through the loop and throws missingProperty for
    // status here.
    return AlriliaCall(
        workspaceId = workspaceId,
        accessToken = accessToken,
        serverUrl = serverUrl,
        name = name,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        maxNumOfParticipants = maxNumOfParticipants,
        participants = participants ?: throw Util.missingProperty("participants", "participants",
            reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        permanentLink = permanentLink ?: throw Util.missingProperty("permanentLink",
            "permanentLink", reader),
        recordingInfo = recordingInfo
    )
  }

  override fun toJson(writer: JsonWriter, value: AlriliaCall?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workspaceId")
    // Nullable fields are written too; whether a null shows up as an explicit JSON null depends on
    // the writer's serializeNulls setting.
    stringAdapter.toJson(writer, value.workspaceId)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("serverUrl")
    stringAdapter.toJson(writer, value.serverUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("maxNumOfParticipants")
    maxNumOfParticipantsAdapter.toJson(writer, value.maxNumOfParticipants)
    writer.name("participants")
    participantsAdapter.toJson(writer, value.participants)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("permanentLink")
    idAdapter.toJson(writer, value.permanentLink)
    writer.name("recordingInfo")
    recordingInfoAdapter.toJson(writer, value.recordingInfo)
    writer.endObject()
  }

  /**
   * Fixed label naming the target type; the builder capacity is only a starting size.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AlriliaCall").append(')') }
}
