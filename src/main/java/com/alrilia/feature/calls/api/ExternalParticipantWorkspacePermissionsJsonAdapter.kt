/*
 * Reads and writes ExternalParticipantWorkspacePermissions as a JSON object with the single key
 * "callManagementPermissions", passing the nested value to whatever adapter Moshi supplies for
 * CallManagementPermissions. fromJson loops over the names, decodes the matching one, skips the
 * rest and requires a non-null value by the end. toJson writes the key and hands the value to the
 * same nested adapter.
 */
package com.alrilia.feature.calls.api

import com.alrilia.feature.workspace.CallManagementPermissions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class ExternalParticipantWorkspacePermissionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExternalParticipantWorkspacePermissions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("callManagementPermissions")

    /**
     * This adapter is looked up once, at construction, so Moshi must already be able to build an
     * adapter for CallManagementPermissions when this class is created.
     */
    private val callManagementPermissionsAdapter: JsonAdapter<CallManagementPermissions> =
        moshi.adapter(CallManagementPermissions::class.java, emptySet(),
        "callManagementPermissions")

    override fun fromJson(reader: JsonReader): ExternalParticipantWorkspacePermissions? {
        var callManagementPermissions: CallManagementPermissions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for this key throws unexpectedNull rather than being
                // stored, and a repeated key overwrites the earlier value.
                0 ->
                    callManagementPermissions = callManagementPermissionsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("callManagementPermissions",
                            "callManagementPermissions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point without the key, for example with {}, throws missingProperty instead
        // of building the object.
        return ExternalParticipantWorkspacePermissions(
            callManagementPermissions = callManagementPermissions ?:
                    throw Util.missingProperty("callManagementPermissions",
                    "callManagementPermissions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExternalParticipantWorkspacePermissions?) {
        // Callers that need null output must wrap this adapter with nullSafe() rather than pass
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("callManagementPermissions")
        callManagementPermissionsAdapter.toJson(writer, value.callManagementPermissions)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ExternalParticipantWorkspacePermissions")
        append(')')
    }
}
