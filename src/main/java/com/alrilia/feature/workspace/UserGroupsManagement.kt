/*
 * Holds four required user-group settings: two PostingPolicyWithOwners values and two booleans.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

import app.workspace.PostingPolicyWithOwners

@JsonClass(generateAdapter = true)
data class UserGroupsManagement(
    val canCreateAndDisableUserGroups: PostingPolicyWithOwners,
    val canModifyUserGroup: PostingPolicyWithOwners,
    val createAdminsUserGroup: Boolean,
    val createOwnersUserGroup: Boolean
)
