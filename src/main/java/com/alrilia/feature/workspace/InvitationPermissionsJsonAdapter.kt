/*
 * Maps InvitationPermissions to and from a JSON object with one required key, canInvite. The value
 * itself is handed to the PostingPolicyWithOwners adapter obtained from Moshi.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyWithOwners
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationPermissionsJsonAdapter(moshi: Moshi) : JsonAdapter<InvitationPermissions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("canInvite")

    /**
     * Resolved once at construction. How the policy value is encoded is up to the adapter Moshi
     * returns for PostingPolicyWithOwners.
     */
    private val canInviteAdapter: JsonAdapter<PostingPolicyWithOwners> = moshi.adapter(PostingPolicyWithOwners::class.java, emptySet(), "canInvite")

    override fun fromJson(reader: JsonReader): InvitationPermissions {
        var canInvite: PostingPolicyWithOwners? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here with unexpectedNull. An absent key instead fails
                    // after the loop with missingProperty.
                    canInvite = canInviteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canInvite", "canInvite", reader)
                }

                -1 -> {
                    // Any other key is skipped together with its value, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InvitationPermissions(
            canInvite = canInvite ?: throw Util.missingProperty("canInvite", "canInvite", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvitationPermissions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canInvite")
        canInviteAdapter.toJson(writer, value_.canInvite)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InvitationPermissions)"
}
