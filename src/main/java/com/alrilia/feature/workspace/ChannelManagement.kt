/*
 * Groups six channel permission settings as a value class, each typed by one of three
 * posting-policy types; Moshi maps it through ChannelManagementJsonAdapter, and all six properties
 * are required and non-null.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyMultiChannel
import app.workspace.PostingPolicyNoGuests
import app.workspace.PostingPolicyWithOwners
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelManagement(
    val canCreatePrivateChannels: PostingPolicyMultiChannel,

    val canCreatePublicChannels: PostingPolicyWithOwners,

    val canArchiveChannel: PostingPolicyWithOwners,

    val canRemoveMembersFromPrivateChannel: PostingPolicyWithOwners,

    val canRemoveMembersFromPublicChannel: PostingPolicyWithOwners,

    val canManagePostingPermissions: PostingPolicyNoGuests
)
