/*
 * Converts WorkspacePermissions to and from a JSON object with five required keys, handing each
 * value to the Moshi adapter for its own type. The constructor looks up those five adapters once.
 * fromJson matches key names against options and delegates each value, then builds the result only
 * after the object closes. toJson writes the same five keys in a fixed order. A missing key, an
 * explicit null, or a null passed to toJson ends in an exception instead of a partial object.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WorkspacePermissionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkspacePermissions>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the 0 to 4
     * branches in fromJson. Reordering names without the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "messagePermissions", "invitationPermissions", "channelManagement", "userGroupsManagement",
            "messageEditingPermissions",
        )

    /**
     * Each field adapter is requested with no qualifier annotations, and the last argument names
     * the property for Moshi's error messages.
     */
    private val messagePermissionsAdapter: JsonAdapter<MessagePermissions> =
        moshi.adapter(
            MessagePermissions::class.java,
            emptySet(),
            "messagePermissions",
        )

    private val invitationPermissionsAdapter: JsonAdapter<InvitationPermissions> =
        moshi.adapter(
            InvitationPermissions::class.java,
            emptySet(),
            "invitationPermissions",
        )

    private val channelManagementAdapter: JsonAdapter<ChannelManagement> =
        moshi.adapter(
            ChannelManagement::class.java,
            emptySet(),
            "channelManagement",
        )

    private val userGroupsManagementAdapter: JsonAdapter<UserGroupsManagement> =
        moshi.adapter(
            UserGroupsManagement::class.java,
            emptySet(),
            "userGroupsManagement",
        )

    private val messageEditingPermissionsAdapter: JsonAdapter<MessageEditingPermissions> =
        moshi.adapter(
            MessageEditingPermissions::class.java,
            emptySet(),
            "messageEditingPermissions",
        )

    override fun fromJson(reader: JsonReader): WorkspacePermissions {
        // These locals start as null, so a null after the loop means the key never appeared. A
        // repeated key overwrites the earlier value.
        var messagePermissions: MessagePermissions? = null
        var invitationPermissions: InvitationPermissions? = null
        var channelManagement: ChannelManagement? = null
        var userGroupsManagement: UserGroupsManagement? = null
        var messageEditingPermissions: MessageEditingPermissions? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // On a match, selectName consumes the name and returns its index in options. On no
            // match it returns -1 and leaves the name unread, which is why only the -1 branch
            // calls skipName.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails here through unexpectedNull, so a
                // null value is reported differently from a missing key.
                0 ->
                    messagePermissions =
                        messagePermissionsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "messagePermissions",
                                "messagePermissions",
                                reader,
                            )

                1 ->
                    invitationPermissions =
                        invitationPermissionsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "invitationPermissions",
                                "invitationPermissions",
                                reader,
                            )

                2 ->
                    channelManagement =
                        channelManagementAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "channelManagement",
                                "channelManagement",
                                reader,
                            )

                3 ->
                    userGroupsManagement =
                        userGroupsManagementAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "userGroupsManagement",
                                "userGroupsManagement",
                                reader,
                            )

                4 ->
                    messageEditingPermissions =
                        messageEditingPermissionsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "messageEditingPermissions",
                                "messageEditingPermissions",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the reader would still be on it when
                    // hasNext and selectName run next. For example, an extra "theme": {...} entry
                    // is discarded whole.
                    reader.skipValue()
                }
            }
        }
        // Required-key checks run only after the whole object is consumed. Each absent key raises
        // missingProperty with the reader's path, and the first absent one in argument order is
        // the one reported.
        reader.endObject()
        return WorkspacePermissions(
            messagePermissions =
                messagePermissions ?: throw Util.missingProperty(
                    "messagePermissions",
                    "messagePermissions",
                    reader,
                ),
            invitationPermissions =
                invitationPermissions ?: throw Util.missingProperty(
                    "invitationPermissions",
                    "invitationPermissions",
                    reader,
                ),
            channelManagement =
                channelManagement ?: throw Util.missingProperty(
                    "channelManagement",
                    "channelManagement",
                    reader,
                ),
            userGroupsManagement =
                userGroupsManagement ?: throw Util.missingProperty(
                    "userGroupsManagement",
                    "userGroupsManagement",
                    reader,
                ),
            messageEditingPermissions =
                messageEditingPermissions ?: throw Util.missingProperty(
                    "messageEditingPermissions",
                    "messageEditingPermissions",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WorkspacePermissions?,
    ) {
        // Null is refused outright. Callers who want JSON null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and each value's nested shape is decided
        // by its own adapter.
        writer.beginObject()
        writer.name("messagePermissions")
        messagePermissionsAdapter.toJson(writer, value_.messagePermissions)
        writer.name("invitationPermissions")
        invitationPermissionsAdapter.toJson(writer, value_.invitationPermissions)
        writer.name("channelManagement")
        channelManagementAdapter.toJson(writer, value_.channelManagement)
        writer.name("userGroupsManagement")
        userGroupsManagementAdapter.toJson(writer, value_.userGroupsManagement)
        writer.name("messageEditingPermissions")
        messageEditingPermissionsAdapter.toJson(writer, value_.messageEditingPermissions)
        writer.endObject()
    }

    /**
     * 42 is the exact length of "GeneratedJsonAdapter(WorkspacePermissions)", which is 21 + 20 + 1
     * characters, so the builder never has to grow.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WorkspacePermissions").append(')')
    }
}
