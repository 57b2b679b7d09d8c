/*
 * JSON object of six required, non-null members: two workspace lists, the lead, an email, a terms
 * flag and cakeOrganizationMemberships.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LeadLoginResponse(
  public val items: List<WorkspaceWithUserAndToken>,
  public val pendingInvitations: List<PendingWorkspaceWithUser>,
  public val lead: Lead,
  public val email: String,
  public val termsAccepted: Boolean,
  public val cakeOrganizationMemberships: List<CakeOrganizationMembership>,
)
