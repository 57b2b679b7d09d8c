package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All three fields are required. An empty JSON array is accepted for either list, but a null or a
 * missing key throws.
 */
class SSOLoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SSOLoginResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("items", "pendingInvitations", "lead")

    /**
     * The element type is passed explicitly because List's type argument is erased at runtime. The
     * Moshi instance supplies the element adapters.
     */
    private val itemsAdapter: JsonAdapter<List<WorkspaceWithUserAndToken>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WorkspaceWithUserAndToken::class.java
            ), emptySet(), "items"
        )

    private val pendingInvitationsAdapter: JsonAdapter<List<PendingWorkspaceWithUser>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PendingWorkspaceWithUser::class.java
            ), emptySet(), "pendingInvitations"
        )

    private val leadAdapter: JsonAdapter<Lead> =
        moshi.adapter(Lead::class.java, emptySet(), "lead")

    override fun fromJson(reader: JsonReader): SSOLoginResponse {
        reader.beginObject()

        var items: List<WorkspaceWithUserAndToken>? = null
        var pendingInvitations: List<PendingWorkspaceWithUser>? = null
        var lead: Lead? = null
        // Unknown keys are skipped with their whole value, including nested objects or arrays. A
        // repeated key keeps the last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A list that is present but null fails here, before the remaining keys are read.
                0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)

                1 -> pendingInvitations = pendingInvitationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pendingInvitations", "pendingInvitations", reader
                )

                2 -> lead = leadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lead", "lead", reader)
            }
        }
        reader.endObject()
        return SSOLoginResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader),
            pendingInvitations = pendingInvitations
                ?: throw Util.missingProperty("pendingInvitations", "pendingInvitations", reader),
            lead = lead ?: throw Util.missingProperty("lead", "lead", reader)
        )
    }

    /**
     * Throws on a null value. Wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: SSOLoginResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("pendingInvitations")
        pendingInvitationsAdapter.toJson(writer, value_.pendingInvitations)
        writer.name("lead")
        leadAdapter.toJson(writer, value_.lead)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SSOLoginResponse"})"
    }
}
