/*
 * Reads and writes SSOLoginResponse as a JSON object with six required keys. The constructor
 * obtains one Moshi adapter per field type, including parameterized List adapters for the three
 * list fields. fromJson dispatches each recognized key to its adapter and skips any other key.
 * Every field is non-null: a JSON null throws unexpectedNull as soon as it is read, and a missing
 * key throws missingProperty after the object closes, so a partial response never yields a result.
 * toJson writes the six keys in declaration order.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SSOLoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SSOLoginResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("items", "pendingInvitations", "lead", "email", "termsAccepted",
            "cakeOrganizationMemberships")

    /**
     * Types.newParameterizedType builds the List<WorkspaceWithUserAndToken> type so that Moshi
     * resolves an adapter for its elements; the plain List class alone would lose the element
     * type.
     */
    private val itemsAdapter: JsonAdapter<List<WorkspaceWithUserAndToken>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WorkspaceWithUserAndToken::class.java
            ), emptySet(), "items"
        )

    /**
     * Same parameterized List approach for invitation and membership elements; if the given Moshi
     * instance cannot resolve an element adapter, building this adapter fails.
     */
    private val pendingInvitationsAdapter: JsonAdapter<List<PendingWorkspaceWithUser>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PendingWorkspaceWithUser::class.java
            ), emptySet(), "pendingInvitations"
        )

    private val leadAdapter: JsonAdapter<Lead> =
        moshi.adapter(Lead::class.java, emptySet(), "lead")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "termsAccepted")

    private val cakeOrganizationMembershipsAdapter: JsonAdapter<List<CakeOrganizationMembership>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CakeOrganizationMembership::class.java),
            emptySet(), "cakeOrganizationMemberships"
        )

    override fun fromJson(reader: JsonReader): SSOLoginResponse {
        // Locals start as null so the checks after the loop can tell which keys never appeared.
        reader.beginObject()

        var items: List<WorkspaceWithUserAndToken>? = null
        var pendingInvitations: List<PendingWorkspaceWithUser>? = null
        var lead: Lead? = null
        var email: String? = null
        var termsAccepted: Boolean? = null
        var cakeOrganizationMemberships: List<CakeOrganizationMembership>? = null
        while (reader.hasNext()) {
            // Option indices 0 to 5 follow the order of names in the options table, which also
            // matches the constructor parameter order.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)

                // Each element is parsed by the PendingWorkspaceWithUser adapter that Moshi
                // supplies, so one bad element fails the whole response.
                1 -> pendingInvitations = pendingInvitationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pendingInvitations", "pendingInvitations", reader
                )

                2 -> lead = leadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lead", "lead", reader)

                3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)

                4 -> termsAccepted = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("termsAccepted", "termsAccepted", reader)

                5 -> cakeOrganizationMemberships = cakeOrganizationMembershipsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cakeOrganizationMemberships", "cakeOrganizationMemberships", reader)
            }
        }
        reader.endObject()
        // Example: a body with every key except termsAccepted parses all the lists, then throws
        // missingProperty for termsAccepted here and discards the other values.
        return SSOLoginResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader),
            pendingInvitations = pendingInvitations
                ?: throw Util.missingProperty("pendingInvitations", "pendingInvitations", reader),
            lead = lead ?: throw Util.missingProperty("lead", "lead", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            termsAccepted = termsAccepted ?: throw Util.missingProperty("termsAccepted", "termsAccepted", reader),
            cakeOrganizationMemberships = cakeOrganizationMemberships
                ?: throw Util.missingProperty("cakeOrganizationMemberships", "cakeOrganizationMemberships", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SSOLoginResponse?) {
        // A null value throws; wrap this adapter with nullSafe to write a JSON null instead.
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
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("termsAccepted")
        booleanAdapter.toJson(writer, value_.termsAccepted)
        writer.name("cakeOrganizationMemberships")
        cakeOrganizationMembershipsAdapter.toJson(writer, value_.cakeOrganizationMemberships)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SSOLoginResponse"})"
    }
}
