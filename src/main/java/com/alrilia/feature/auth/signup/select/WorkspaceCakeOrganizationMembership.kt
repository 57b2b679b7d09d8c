package com.alrilia.feature.auth.signup.select

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import permissions.UserPermission

/**
 * Parcelable record of one organization membership: its id and name, the user's name there, and
 * that user's permissions.
 */
@Parcelize
data class WorkspaceCakeOrganizationMembership(
    val cakeOrganizationId: String,
    val cakeOrganizationName: String,
    val cakeOrganizationUserName: String,
    val cakeOrganizationUserPermissions: List<UserPermission>
) : Parcelable
