/*
 * Models the possible results of reading an invitation: none, an invitation code, a group
 * invitation code, or Utm.
 */
package com.alrilia.feature.initial

sealed interface InvitationState {

    data object None : InvitationState
    data class Invitation(val code: String) : InvitationState
    data class GroupInvitation(val code: String) : InvitationState
    data object Utm : InvitationState
}
