/*
 * Converts InspectGroupJoinLinkResponse to and from JSON. The three required strings share one
 * String adapter, numberOfUsers uses an Int adapter and authConfigs the AuthConfigs adapter, while
 * uniqueIdentifier has its own adapter and no null check. fromJson collects values in any key
 * order and builds the object after endObject; toJson writes all six keys in options order.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
class InspectGroupJoinLinkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InspectGroupJoinLinkResponse>() {
  /**
   * selectName returns these positions, 0 for workspaceId up to 5 for uniqueIdentifier, and each
   * when branch below is keyed by them.
   */
  val options = JsonReader.Options.of(
    "workspaceId",
    "workspaceName",
    "inviterName",
    "numberOfUsers",
    "authConfigs",
    "uniqueIdentifier"
  )

  val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "workspaceId")

  val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "numberOfUsers")

  val authConfigsAdapter = moshi.adapter<AuthConfigs>(AuthConfigs::class.java, emptySet(), "authConfigs")

  /**
   * Same String type as stringAdapter, kept separate for the nullable property.
   */
  val uniqueIdentifierAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uniqueIdentifier")

  override fun fromJson(reader: JsonReader): InspectGroupJoinLinkResponse {
    var workspaceId: String? = null
    var workspaceName: String? = null
    var inviterName: String? = null
    var numberOfUsers: Int? = null
    var authConfigs: AuthConfigs? = null
    var uniqueIdentifier: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "workspaceId", "workspaceId", reader
        )
        1 -> workspaceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "workspaceName", "workspaceName", reader
        )
        2 -> inviterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "inviterName", "inviterName", reader
        )
        // A JSON null throws here rather than becoming 0, and a missing key fails in the
        // constructor call.
        3 -> numberOfUsers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "numberOfUsers", "numberOfUsers", reader
        )
        4 -> authConfigs = authConfigsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "authConfigs", "authConfigs", reader
        )
        // JSON null and a missing key both leave uniqueIdentifier null; no missingProperty check
        // follows for it.
        5 -> uniqueIdentifier = uniqueIdentifierAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return InspectGroupJoinLinkResponse(
      workspaceId = workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId", reader),
      workspaceName = workspaceName ?: throw Util.missingProperty("workspaceName", "workspaceName", reader),
      inviterName = inviterName ?: throw Util.missingProperty("inviterName", "inviterName", reader),
      numberOfUsers = numberOfUsers ?: throw Util.missingProperty("numberOfUsers", "numberOfUsers", reader),
      authConfigs = authConfigs ?: throw Util.missingProperty("authConfigs", "authConfigs", reader),
      uniqueIdentifier = uniqueIdentifier
    )
  }

  /**
   * Null input throws; for a null uniqueIdentifier, whether its key appears depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, response: InspectGroupJoinLinkResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("workspaceId")
    stringAdapter.toJson(writer, response.workspaceId)
    writer.name("workspaceName")
    stringAdapter.toJson(writer, response.workspaceName)
    writer.name("inviterName")
    stringAdapter.toJson(writer, response.inviterName)
    writer.name("numberOfUsers")
    intAdapter.toJson(writer, response.numberOfUsers)
    writer.name("authConfigs")
    authConfigsAdapter.toJson(writer, response.authConfigs)
    writer.name("uniqueIdentifier")
    uniqueIdentifierAdapter.toJson(writer, response.uniqueIdentifier)
    writer.endObject()
  }

  /**
   * Capacity 50 is the exact text length: 21 + 28 + 1.
   */
  override fun toString(): String = buildString(capacity = 50) {
    append("GeneratedJsonAdapter(").append("InspectGroupJoinLinkResponse").append(')')
  }
}
