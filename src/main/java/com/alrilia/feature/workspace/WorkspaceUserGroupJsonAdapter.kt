/*
 * Converts WorkspaceUserGroup to and from JSON with Moshi, matching the eight property names in
 * options by their position. fromJson reads the object once, keeps each field in a nullable local,
 * and after endObject builds the group or throws when a required field never appeared. One String
 * adapter serves id, name, handle and workspaceId, and one list adapter serves both
 * workspaceUserIds and channelIds, so a change to either shared adapter affects every field that
 * uses it.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

public class WorkspaceUserGroupJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkspaceUserGroup>() {
  // JSON names, indexed in the order matched by the reader.
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "handle", "description",
      "workspaceId", "deactivated", "workspaceUserIds", "channelIds")

  /**
   * Non-null String adapter; a JSON null read through it comes back as null, which the callers
   * turn into unexpectedNull.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Same String type as idAdapter but nullable, so description may be null or absent without
   * error.
   */
  private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val deactivatedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "deactivated")

  /**
   * Built from a parameterized List<String> type so Moshi supplies a collection adapter;
   * channelIds reuses it.
   */
  private val workspaceUserIdsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "workspaceUserIds")

  public override fun fromJson(reader: JsonReader): WorkspaceUserGroup {
    reader.beginObject()
    // Locals start null so a key that never appears can be detected at construction; a key seen
    // twice keeps the later value.
    var id: String? = null
    var name: String? = null
    var handle: String? = null
    var description: String? = null
    var workspaceId: String? = null
    var deactivated: Boolean? = null
    var workspaceUserIds: List<String>? = null
    var channelIds: List<String>? = null
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for a name not listed
      // there.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails right here with unexpectedNull,
          // before the object is finished.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          handle = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handle", "handle",
              reader)
        }
        3 -> {
          // No null check: both an explicit null and a missing key leave description null.
          description = descriptionAdapter.fromJson(reader)
        }
        4 -> {
          workspaceId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workspaceId",
              "workspaceId", reader)
        }
        5 -> {
          deactivated = deactivatedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "deactivated", "deactivated", reader)
        }
        6 -> {
          workspaceUserIds = workspaceUserIdsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("workspaceUserIds", "workspaceUserIds", reader)
        }
        7 -> {
          channelIds = workspaceUserIdsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("channelIds", "channelIds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field never seen fails here with missingProperty; for example, JSON without
    // "handle" throws even when the other seven are present.
    return WorkspaceUserGroup(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        handle = handle ?: throw Util.missingProperty("handle", "handle", reader),
        description = description,
        workspaceId = workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId",
            reader),
        deactivated = deactivated ?: throw Util.missingProperty("deactivated", "deactivated",
            reader),
        workspaceUserIds = workspaceUserIds ?: throw
            Util.missingProperty("workspaceUserIds", "workspaceUserIds", reader),
        channelIds = channelIds ?: throw Util.missingProperty("channelIds", "channelIds", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: WorkspaceUserGroup?) {
    // Null is rejected rather than written as JSON null; callers that need nullable output wrap
    // the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    idAdapter.toJson(writer, value.name)
    writer.name("handle")
    idAdapter.toJson(writer, value.handle)
    writer.name("description")
    // A null description still goes through descriptionAdapter; whether its name appears in the
    // output depends on the writer's serializeNulls setting.
    descriptionAdapter.toJson(writer, value.description)
    writer.name("workspaceId")
    idAdapter.toJson(writer, value.workspaceId)
    writer.name("deactivated")
    deactivatedAdapter.toJson(writer, value.deactivated)
    writer.name("workspaceUserIds")
    workspaceUserIdsAdapter.toJson(writer, value.workspaceUserIds)
    writer.name("channelIds")
    workspaceUserIdsAdapter.toJson(writer, value.channelIds)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(WorkspaceUserGroup)"
}
