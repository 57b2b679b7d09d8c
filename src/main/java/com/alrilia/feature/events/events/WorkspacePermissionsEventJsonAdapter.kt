/*
 * Converts WorkspacePermissionsEvent to and from JSON. fromJson gathers nine keys in any order
 * into locals; the seven required ones become constructor arguments, and "wId" and "rid" are set
 * on the built object afterwards. Each nested permission group is parsed by its own adapter from
 * Moshi. toJson writes all nine keys in one fixed order.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.workspace.ChannelManagement
import com.alrilia.feature.workspace.InvitationPermissions
import com.alrilia.feature.workspace.MessageEditingPermissions
import com.alrilia.feature.workspace.MessagePermissions
import com.alrilia.feature.workspace.UserGroupsManagement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class WorkspacePermissionsEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkspacePermissionsEvent>() {

    /**
     * Indices 0 to 8 in this list must match the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("uId", "mp", "ip", "cm", "ugm", "mep", "ty", "wId", "rid")

    /**
     * Shared by the required String fields uId, ty and wId.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uId")

    /**
     * This adapter and the next four parse the nested permission groups; each group is required
     * and non-null.
     */
    val messagePermissionsAdapter: JsonAdapter<MessagePermissions> = moshi.adapter(MessagePermissions::class.java, emptySet(), "mp")

    val invitationPermissionsAdapter: JsonAdapter<InvitationPermissions> = moshi.adapter(InvitationPermissions::class.java, emptySet(), "ip")

    val channelManagementAdapter: JsonAdapter<ChannelManagement> = moshi.adapter(ChannelManagement::class.java, emptySet(), "cm")

    val userGroupsManagementAdapter: JsonAdapter<UserGroupsManagement> = moshi.adapter(UserGroupsManagement::class.java, emptySet(), "ugm")

    val messageEditingPermissionsAdapter: JsonAdapter<MessageEditingPermissions> = moshi.adapter(MessageEditingPermissions::class.java, emptySet(), "mep")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): WorkspacePermissionsEvent {
        reader.beginObject()
        var uId: String? = null
        var mp: MessagePermissions? = null
        var ip: InvitationPermissions? = null
        var cm: ChannelManagement? = null
        var ugm: UserGroupsManagement? = null
        var mep: MessageEditingPermissions? = null
        var ty: String? = null
        var wId: String? = null
        var rid: String? = null
        // Records that "rid" was present, even if its value was null.
        var rid_set = false

        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed; if a key
            // repeats, the last value wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for any required key fails at once, naming the key.
                0 -> uId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                1 -> mp = messagePermissionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mp", "mp", reader)
                2 -> ip = invitationPermissionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip", reader)
                3 -> cm = channelManagementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cm", "cm", reader)
                4 -> ugm = userGroupsManagementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ugm", "ugm", reader)
                5 -> mep = messageEditingPermissionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mep", "mep", reader)
                6 -> ty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ty", "ty", reader)
                7 -> wId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                8 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_set = true
                }
                -1 -> {
                    // Unknown keys and their values are discarded, so new server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required key that never appeared throws here, in the order of the constructor
        // arguments.
        return WorkspacePermissionsEvent(
            userId = uId ?: throw Util.missingProperty("uId", "uId", reader),
            messagePermissions = mp ?: throw Util.missingProperty("mp", "mp", reader),
            invitationPermissions = ip ?: throw Util.missingProperty("ip", "ip", reader),
            channelManagement = cm ?: throw Util.missingProperty("cm", "cm", reader),
            userGroupsManagement = ugm ?: throw Util.missingProperty("ugm", "ugm", reader),
            messageEditingPermissions = mep ?: throw Util.missingProperty("mep", "mep", reader),
            type = ty ?: throw Util.missingProperty("ty", "ty", reader)
        ).apply {
            // Without "wId" the base class default is kept rather than overwritten.
            workspaceId = wId ?: workspaceId
            // An explicit "rid": null clears requestId; a missing key leaves it unchanged.
            if (rid_set) requestId = rid
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkspacePermissionsEvent?) {
        // Null events are refused; wrap the adapter with nullSafe() to allow them.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as the options list, including wId and rid, so
        // fromJson can read the output back.
        writer.beginObject()
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("mp")
        messagePermissionsAdapter.toJson(writer, value.messagePermissions)
        writer.name("ip")
        invitationPermissionsAdapter.toJson(writer, value.invitationPermissions)
        writer.name("cm")
        channelManagementAdapter.toJson(writer, value.channelManagement)
        writer.name("ugm")
        userGroupsManagementAdapter.toJson(writer, value.userGroupsManagement)
        writer.name("mep")
        messageEditingPermissionsAdapter.toJson(writer, value.messageEditingPermissions)
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is the length of the fixed label: 21 characters before the type name, 25 for the type
        // name, and 1 for the closing parenthesis.
        return buildString(47) { append("GeneratedJsonAdapter(WorkspacePermissionsEvent)") }
    }
}
