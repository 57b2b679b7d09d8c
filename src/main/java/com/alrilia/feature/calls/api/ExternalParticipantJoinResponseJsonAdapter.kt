/*
 * Converts an ExternalParticipantJoinResponse to and from a JSON object with three keys. Each
 * key's value is read by its own Moshi adapter: the String adapter for the token, a List<String>
 * adapter for features, and an adapter for the permissions type. Names outside the three are
 * skipped, and a repeated name keeps its last value. A null value or a missing key makes fromJson
 * throw. toJson always writes the three keys in their declared order.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExternalParticipantJoinResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExternalParticipantJoinResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("callExternalParticipantToken",
      "features", "permissions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "callExternalParticipantToken")

  /**
   * Builds the List<String> type at runtime so Moshi can supply a list adapter backed by a String
   * element adapter.
   */
  private val featuresAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "features")

  private val permissionsAdapter: JsonAdapter<ExternalParticipantWorkspacePermissions> =
      moshi.adapter(ExternalParticipantWorkspacePermissions::class.java, emptySet(), "permissions")

  override fun fromJson(reader: JsonReader): ExternalParticipantJoinResponse {
    var callExternalParticipantToken: String? = null
    var features: List<String>? = null
    var permissions: ExternalParticipantWorkspacePermissions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order given to Options.of: 0 is the token, 1 is features, 2 is
      // permissions, and -1 is any other name.
      when (reader.selectName(options)) {
        0 -> callExternalParticipantToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callExternalParticipantToken", "callExternalParticipantToken", reader)
        1 -> features = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features",
            "features", reader)
        2 -> permissions = permissionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissions", "permissions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in field order, so if several keys are missing, the error names the first
    // absent one of token, features and permissions.
    return ExternalParticipantJoinResponse(
        callExternalParticipantToken = callExternalParticipantToken ?: throw Util.missingProperty("callExternalParticipantToken", "callExternalParticipantToken", reader),
        features = features ?: throw Util.missingProperty("features", "features", reader),
        permissions = permissions ?: throw Util.missingProperty("permissions", "permissions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExternalParticipantJoinResponse?) {
    // A null value is rejected here; callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callExternalParticipantToken")
    stringAdapter.toJson(writer, value.callExternalParticipantToken)
    writer.name("features")
    featuresAdapter.toJson(writer, value.features)
    writer.name("permissions")
    permissionsAdapter.toJson(writer, value.permissions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ExternalParticipantJoinResponse)"
}
