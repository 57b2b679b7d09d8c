/*
 * Holds a single required canInvite policy of type PostingPolicyWithOwners.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyWithOwners
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationPermissions(val canInvite: PostingPolicyWithOwners)
