/*
 * Wraps one required CallManagementPermissions value so that Moshi can read and write it as JSON.
 */
package com.alrilia.feature.calls.api

import com.alrilia.feature.workspace.CallManagementPermissions
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalParticipantWorkspacePermissions(
    val callManagementPermissions: CallManagementPermissions
)
