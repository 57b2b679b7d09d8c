package com.alrilia.feature.auth.signup.lead

import androidx.navigation.NavDirections
import signup.lead.ConfirmLeadToCreateWorkspaceAction
import signup.lead.ConfirmLeadToSelectWorkspaceAction

/**
 * Directions out of the verify-lead screen: on to creating a workspace, or to picking one.
 */
class VerifyLeadFragmentDirections private constructor() {
    companion object {
        fun confirmLeadToCreateWorkspaceAction(leadId: String): NavDirections =
            ConfirmLeadToCreateWorkspaceAction(leadId)

        fun confirmLeadToSelectWorkspaceAction(
            leadId: String,
            workspaceId: String?,
            invitationCode: String?
        ): NavDirections = ConfirmLeadToSelectWorkspaceAction(leadId, workspaceId, invitationCode)
    }
}
