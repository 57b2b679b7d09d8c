/*
 * Models the authentication flow as a closed set of states, each holding only the data its step
 * needs, and every state can be written to a Parcel.
 */
package com.alrilia.feature.auth

import android.os.Parcelable

import app.navigation.args.Workspaces

import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership

import kotlinx.parcelize.Parcelize

/**
 * Because the interface is sealed, a when expression over AuthState must handle every variant, so
 * adding a variant breaks existing exhaustive matches until they cover it.
 */
sealed interface AuthState : Parcelable {

    @Parcelize
    data class GroupInvitation(
        val code: String
    ) : AuthState

    @Parcelize
    data class Invitation(
        val code: String,
        val termsAccepted: Boolean
    ) : AuthState

    @Parcelize
    data object InvitationProcessing : AuthState

    @Parcelize
    data class NoSeatsAvailable(
        val workspaceName: String
    ) : AuthState

    @Parcelize
    data class OAuthCreateAccount(
        val leadId: String,
        val email: String,
        val invitationCode: String?,
        val termsAccepted: Boolean
    ) : AuthState

    /**
     * Parcelize can only write this list if its element type is parcelable or otherwise supported.
     */
    @Parcelize
    data class OAuthCreateWorkspace(
        val leadId: String,
        val email: String,
        val cakeOrganizations: List<WorkspaceCakeOrganizationMembership>
    ) : AuthState

    @Parcelize
    data class OAuthSignIn(
        val workspaces: Workspaces
    ) : AuthState
}
