/*
 * Converts UserGroupsManagement to and from a JSON object with four required members: two
 * PostingPolicyWithOwners values and two Booleans. fromJson walks the object once, matches each
 * key against a fixed option list and keeps the last value seen for each key. It builds the result
 * only after the object closes and all four members are present. toJson writes the same four keys
 * in a fixed order. The two member adapters come from the Moshi instance at construction, and each
 * serves two fields of the same type.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyWithOwners
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserGroupsManagementJsonAdapter(moshi: Moshi) : JsonAdapter<UserGroupsManagement>() {

    /**
     * Key order here fixes the indexes selectName returns: 0 to 3 for the when branches below, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("canCreateAndDisableUserGroups", "canModifyUserGroup", "createAdminsUserGroup", "createOwnersUserGroup")

    /**
     * Shared by canCreateAndDisableUserGroups and canModifyUserGroup, since both fields have the
     * same type.
     */
    private val canCreateAndDisableUserGroupsAdapter = moshi.adapter<PostingPolicyWithOwners>(PostingPolicyWithOwners::class.java, emptySet(), "canCreateAndDisableUserGroups")

    /**
     * Built for the primitive boolean type and shared by createAdminsUserGroup and
     * createOwnersUserGroup.
     */
    private val createAdminsUserGroupAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "createAdminsUserGroup")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserGroupsManagement)"
    }

    override fun fromJson(reader: JsonReader): UserGroupsManagement {
        var canCreateAndDisableUserGroups: PostingPolicyWithOwners? = null
        var canModifyUserGroup: PostingPolicyWithOwners? = null
        var createAdminsUserGroup: Boolean? = null
        var createOwnersUserGroup: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice simply overwrites the earlier value, because nothing tracks
            // duplicates.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null from the member adapter is rejected at once with a JsonDataException
                    // naming the field, before the missing-property checks run.
                    canCreateAndDisableUserGroups = canCreateAndDisableUserGroupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canCreateAndDisableUserGroups", "canCreateAndDisableUserGroups", reader)
                }
                1 -> {
                    canModifyUserGroup = canCreateAndDisableUserGroupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canModifyUserGroup", "canModifyUserGroup", reader)
                }
                2 -> {
                    createAdminsUserGroup = createAdminsUserGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createAdminsUserGroup", "createAdminsUserGroup", reader)
                }
                3 -> {
                    createOwnersUserGroup = createAdminsUserGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createOwnersUserGroup", "createOwnersUserGroup", reader)
                }
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so the first member still unread throws
        // missingProperty. An object holding only three of the keys passes the loop and fails
        // here.
        return UserGroupsManagement(
                canCreateAndDisableUserGroups ?: throw Util.missingProperty("canCreateAndDisableUserGroups", "canCreateAndDisableUserGroups", reader),
                canModifyUserGroup ?: throw Util.missingProperty("canModifyUserGroup", "canModifyUserGroup", reader),
                createAdminsUserGroup ?: throw Util.missingProperty("createAdminsUserGroup", "createAdminsUserGroup", reader),
                createOwnersUserGroup ?: throw Util.missingProperty("createOwnersUserGroup", "createOwnersUserGroup", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserGroupsManagement?) {
        // Null is refused outright; callers that must write null need the nullSafe wrapper named
        // in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys come out in constructor order, whatever order they were read in.
        writer.beginObject()
        writer.name("canCreateAndDisableUserGroups")
        canCreateAndDisableUserGroupsAdapter.toJson(writer, value.canCreateAndDisableUserGroups)
        writer.name("canModifyUserGroup")
        canCreateAndDisableUserGroupsAdapter.toJson(writer, value.canModifyUserGroup)
        writer.name("createAdminsUserGroup")
        createAdminsUserGroupAdapter.toJson(writer, value.createAdminsUserGroup)
        writer.name("createOwnersUserGroup")
        createAdminsUserGroupAdapter.toJson(writer, value.createOwnersUserGroup)
        writer.endObject()
    }
}
