/*
 * Maps LeadLoginResponse to and from a JSON object with six required members, and hands the nested
 * lists and the lead to adapters obtained from the supplied Moshi at construction. fromJson
 * collects each member in a nullable local while reading them in any order, skips unknown names
 * and checks that all are present only at the end; toJson writes all six. Moshi must be able to
 * supply adapters for WorkspaceWithUserAndToken, PendingWorkspaceWithUser, Lead and
 * CakeOrganizationMembership, or building this adapter fails.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

public class LeadLoginResponseJsonAdapter(moshi: Moshi): JsonAdapter<LeadLoginResponse>() {
  /**
   * Positions 0 to 5 here are the values selectName yields, and they match the when branches in
   * fromJson one to one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "pendingInvitations", "lead",
      "email", "termsAccepted", "cakeOrganizationMemberships")

  /**
   * Types.newParameterizedType builds the List<WorkspaceWithUserAndToken> type, so Moshi returns a
   * list adapter that reads each element with that element type's own adapter.
   */
  private val itemsAdapter: JsonAdapter<List<WorkspaceWithUserAndToken>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WorkspaceWithUserAndToken::class.java), emptySet(), "items")

  private val pendingInvitationsAdapter: JsonAdapter<List<PendingWorkspaceWithUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PendingWorkspaceWithUser::class.java),
      emptySet(), "pendingInvitations")

  private val leadAdapter: JsonAdapter<Lead> = moshi.adapter(Lead::class.java, emptySet(), "lead")

  /**
   * email is the only String member, so this adapter serves that field alone.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

  /**
   * Looked up for the primitive boolean type; its result is boxed into the nullable local
   * termsAccepted.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "termsAccepted")

  private val cakeOrganizationMembershipsAdapter: JsonAdapter<List<CakeOrganizationMembership>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CakeOrganizationMembership::class.java),
      emptySet(), "cakeOrganizationMemberships")

  public override fun fromJson(reader: JsonReader): LeadLoginResponse {
    var items: List<WorkspaceWithUserAndToken>? = null
    var pendingInvitations: List<PendingWorkspaceWithUser>? = null
    var lead: Lead? = null
    var email: String? = null
    // Nullable so that an absent member can be told apart from false until the final check.
    var termsAccepted: Boolean? = null
    var cakeOrganizationMemberships: List<CakeOrganizationMembership>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty JSON array is a valid value here; only null is refused, and a duplicate member
        // replaces the earlier list.
        0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        1 -> pendingInvitations = pendingInvitationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pendingInvitations", "pendingInvitations", reader)
        2 -> lead = leadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lead", "lead", reader)
        3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        4 -> termsAccepted = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("termsAccepted", "termsAccepted", reader)
        5 -> cakeOrganizationMemberships = cakeOrganizationMembershipsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cakeOrganizationMemberships", "cakeOrganizationMemberships", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are validated only after the object closes, so a reply missing "lead" fails
    // even when both lists parsed.
    return LeadLoginResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader),
        pendingInvitations = pendingInvitations ?: throw Util.missingProperty("pendingInvitations",
            "pendingInvitations", reader),
        lead = lead ?: throw Util.missingProperty("lead", "lead", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        termsAccepted = termsAccepted ?: throw Util.missingProperty("termsAccepted", "termsAccepted",
            reader),
        cakeOrganizationMemberships = cakeOrganizationMemberships ?: throw Util.missingProperty(
            "cakeOrganizationMemberships", "cakeOrganizationMemberships", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LeadLoginResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    // Each list adapter writes a JSON array, one element at a time through the element adapter.
    itemsAdapter.toJson(writer, value_.items)
    writer.name("pendingInvitations")
    pendingInvitationsAdapter.toJson(writer, value_.pendingInvitations)
    writer.name("lead")
    // The fields are written in a fixed order: items, pendingInvitations, lead, then the rest.
    leadAdapter.toJson(writer, value_.lead)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("termsAccepted")
    booleanAdapter.toJson(writer, value_.termsAccepted)
    writer.name("cakeOrganizationMemberships")
    cakeOrganizationMembershipsAdapter.toJson(writer, value_.cakeOrganizationMemberships)
    writer.endObject()
  }

  /**
   * 39 is the exact length: 21 for the prefix, 17 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LeadLoginResponse").append(')')
    }
}
