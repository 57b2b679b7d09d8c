/*
 * Immutable workspace record; nullable fields may be absent, and ordering, read status and token
 * expiry have defaults.
 */
package com.alrilia.feature.database.model

data class WorkspaceEntity(
    val id: String,
    val name: String,
    val avatar: String?,
    val notificationSettings: String?,
    val uniqueIdentifier: String?,
    val insertionOrder: Int? = null,
    val readStatus: WorkspaceReadStatus = WorkspaceReadStatus.Read,
    val features: List<String>?,
    val organizationId: String?,
    val organizationName: String?,
    val isRefreshTokenExpired: Boolean = false
)
