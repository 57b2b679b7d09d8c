/*
 * Converts ChannelManagement to and from a JSON object with Moshi. The constructor gets three
 * delegate adapters from the Moshi instance, one per policy type, and fromJson and toJson route
 * each of the six properties through the matching delegate. fromJson collects values into nullable
 * locals while it walks the object, then builds the result only after the whole object is
 * consumed. As a result, a null value fails at once and an absent key fails at the end. toJson
 * writes all six keys in a fixed order.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyMultiChannel
import app.workspace.PostingPolicyNoGuests
import app.workspace.PostingPolicyWithOwners
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelManagementJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelManagement>() {
    /**
     * The key names in this order give the indexes that selectName returns and that the when
     * branches in fromJson match; reordering them without renumbering the branches would store
     * values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("canCreatePrivateChannels",
            "canCreatePublicChannels", "canArchiveChannel",
            "canRemoveMembersFromPrivateChannel", "canRemoveMembersFromPublicChannel",
            "canManagePostingPermissions")

    private val privateChannelAdapter: JsonAdapter<PostingPolicyMultiChannel> =
            moshi.adapter(PostingPolicyMultiChannel::class.java, emptySet(),
                    "canCreatePrivateChannels")

    /**
     * One adapter serves all four PostingPolicyWithOwners properties; the name passed is just the
     * first property that uses it.
     */
    private val permissionAdapter: JsonAdapter<PostingPolicyWithOwners> =
            moshi.adapter(PostingPolicyWithOwners::class.java, emptySet(),
                    "canCreatePublicChannels")

    private val postingPermissionAdapter: JsonAdapter<PostingPolicyNoGuests> =
            moshi.adapter(PostingPolicyNoGuests::class.java, emptySet(),
                    "canManagePostingPermissions")

    /**
     * Gives a fixed label naming the target type, for logs and debugging.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("ChannelManagement")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ChannelManagement {
        // Each local stays null until its key is read, which is how missing keys are told apart
        // from present ones.
        var canCreatePrivateChannels: PostingPolicyMultiChannel? = null
        var canCreatePublicChannels: PostingPolicyWithOwners? = null
        var canArchiveChannel: PostingPolicyWithOwners? = null
        var canRemoveMembersFromPrivateChannel: PostingPolicyWithOwners? = null
        var canRemoveMembersFromPublicChannel: PostingPolicyWithOwners? = null
        var canManagePostingPermissions: PostingPolicyNoGuests? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; for example, two
            // canArchiveChannel entries keep the second.
            when (reader.selectName(options)) {
                // A JSON null for a required policy throws via Util.unexpectedNull rather than
                // being stored.
                0 -> canCreatePrivateChannels = privateChannelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("canCreatePrivateChannels",
                                "canCreatePrivateChannels", reader)
                1 -> canCreatePublicChannels = permissionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("canCreatePublicChannels",
                                "canCreatePublicChannels", reader)
                2 -> canArchiveChannel = permissionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("canArchiveChannel", "canArchiveChannel", reader)
                3 -> canRemoveMembersFromPrivateChannel = permissionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("canRemoveMembersFromPrivateChannel",
                                "canRemoveMembersFromPrivateChannel", reader)
                4 -> canRemoveMembersFromPublicChannel = permissionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("canRemoveMembersFromPublicChannel",
                                "canRemoveMembersFromPublicChannel", reader)
                5 -> canManagePostingPermissions = postingPermissionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("canManagePostingPermissions",
                                "canManagePostingPermissions", reader)
                -1 -> {
                    // Unknown keys give -1 and are dropped together with their value, so extra
                    // fields in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before the checks means an absent key is reported only once the whole
        // object has been read.
        reader.endObject()
        // Each missing required key throws Util.missingProperty; the first absent one in this
        // argument order is the one reported.
        return ChannelManagement(
                canCreatePrivateChannels = canCreatePrivateChannels ?:
                        throw Util.missingProperty("canCreatePrivateChannels",
                                "canCreatePrivateChannels", reader),
                canCreatePublicChannels = canCreatePublicChannels ?:
                        throw Util.missingProperty("canCreatePublicChannels",
                                "canCreatePublicChannels", reader),
                canArchiveChannel = canArchiveChannel ?:
                        throw Util.missingProperty("canArchiveChannel", "canArchiveChannel",
                                reader),
                canRemoveMembersFromPrivateChannel = canRemoveMembersFromPrivateChannel ?:
                        throw Util.missingProperty("canRemoveMembersFromPrivateChannel",
                                "canRemoveMembersFromPrivateChannel", reader),
                canRemoveMembersFromPublicChannel = canRemoveMembersFromPublicChannel ?:
                        throw Util.missingProperty("canRemoveMembersFromPublicChannel",
                                "canRemoveMembersFromPublicChannel", reader),
                canManagePostingPermissions = canManagePostingPermissions ?:
                        throw Util.missingProperty("canManagePostingPermissions",
                                "canManagePostingPermissions", reader)
        )
    }

    /**
     * Refuses a null value; callers that want null in the output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ChannelManagement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all six keys every time, in the same order as the options list, each through the
        // adapter of its declared type.
        writer.beginObject()
        writer.name("canCreatePrivateChannels")
        privateChannelAdapter.toJson(writer, value_.canCreatePrivateChannels)
        writer.name("canCreatePublicChannels")
        permissionAdapter.toJson(writer, value_.canCreatePublicChannels)
        writer.name("canArchiveChannel")
        permissionAdapter.toJson(writer, value_.canArchiveChannel)
        writer.name("canRemoveMembersFromPrivateChannel")
        permissionAdapter.toJson(writer, value_.canRemoveMembersFromPrivateChannel)
        writer.name("canRemoveMembersFromPublicChannel")
        permissionAdapter.toJson(writer, value_.canRemoveMembersFromPublicChannel)
        writer.name("canManagePostingPermissions")
        postingPermissionAdapter.toJson(writer, value_.canManagePostingPermissions)
        writer.endObject()
    }
}
