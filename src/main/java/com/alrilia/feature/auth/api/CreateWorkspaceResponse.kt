/*
 * Holds a Workspace and a WorkspaceUser; exchangeToken is nullable and defaults to an empty string
 * when omitted.
 */
package com.alrilia.feature.auth.api

import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceUser

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateWorkspaceResponse(
  val workspace: Workspace,
  val workspaceUser: WorkspaceUser,
  val exchangeToken: String? = ""
)
