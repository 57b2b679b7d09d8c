/*
 * Converts Participant to and from JSON with Moshi. Field adapters are looked up once at
 * construction. fromJson gathers values by key index into nullable locals, skips unknown keys, and
 * builds the Participant after the object closes. toJson writes all eight fields in declaration
 * order. Keys in options and branches in fromJson must keep the same index order.
 */
package com.alrilia.feature.calls.api

import app.calls.model.ParticipantStatus
import com.alrilia.feature.calls.model.events.IceCandidate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<Participant>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workspaceUserId", "type",
      "sdp", "candidates", "transceivers", "lastPingAt", "connectedAt", "status")

  /**
   * Serves both required strings, workspaceUserId and type; their non-null declared types are why
   * fromJson throws on a JSON null for either.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "workspaceUserId")

  private val sdpAdapter: JsonAdapter<Sdp?> = moshi.adapter(Sdp::class.java, emptySet(), "sdp")

  /**
   * Elements are IceCandidate from the events model package; a JSON null leaves candidates null
   * rather than empty.
   */
  private val candidatesAdapter: JsonAdapter<List<IceCandidate>?> = moshi.adapter(Types.newParameterizedType(List::class.java, IceCandidate::class.java),
      emptySet(), "candidates")

  private val transceiversAdapter: JsonAdapter<Transceiver?> = moshi.adapter(Transceiver::class.java,
      emptySet(), "transceivers")

  /**
   * Used for lastPingAt and connectedAt, which accept null; no parsing happens, so the text is
   * kept as is.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastPingAt")

  private val statusAdapter: JsonAdapter<ParticipantStatus?> = moshi.adapter(ParticipantStatus::class.java,
      emptySet(), "status")

  override fun fromJson(reader: JsonReader): Participant {
    var workspaceUserId: String? = null
    var type: String? = null
    var sdp: Sdp? = null
    var candidates: List<IceCandidate>? = null
    var transceivers: Transceiver? = null
    var lastPingAt: String? = null
    var connectedAt: String? = null
    var status: ParticipantStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null workspaceUserId or type fails immediately with the key name and path, before the
        // rest of the object is read.
        0 -> workspaceUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workspaceUserId", "workspaceUserId", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // Optional fields take whatever their adapter returns, so an explicit null and an absent
        // key both end as null.
        2 -> sdp = sdpAdapter.fromJson(reader)
        3 -> candidates = candidatesAdapter.fromJson(reader)
        4 -> transceivers = transceiversAdapter.fromJson(reader)
        5 -> lastPingAt = nullableStringAdapter.fromJson(reader)
        6 -> connectedAt = nullableStringAdapter.fromJson(reader)
        7 -> status = statusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"type":"x"} reads without error but throws missingProperty for workspaceUserId
    // here.
    return Participant(
        workspaceUserId = workspaceUserId ?: throw Util.missingProperty("workspaceUserId",
            "workspaceUserId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        sdp = sdp,
        candidates = candidates,
        transceivers = transceivers,
        lastPingAt = lastPingAt,
        connectedAt = connectedAt,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: Participant?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workspaceUserId")
    stringAdapter.toJson(writer, value.workspaceUserId)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("sdp")
    // Nothing is re-checked on writing; a Participant built in code is written exactly as its
    // fields hold.
    sdpAdapter.toJson(writer, value.sdp)
    writer.name("candidates")
    candidatesAdapter.toJson(writer, value.candidates)
    writer.name("transceivers")
    transceiversAdapter.toJson(writer, value.transceivers)
    writer.name("lastPingAt")
    nullableStringAdapter.toJson(writer, value.lastPingAt)
    writer.name("connectedAt")
    nullableStringAdapter.toJson(writer, value.connectedAt)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  /**
   * Fixed label naming the target type.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Participant").append(')') }
}
