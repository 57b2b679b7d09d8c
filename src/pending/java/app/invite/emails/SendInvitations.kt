package app.invite.emails

import result.Result

class SendInvitations(
    private val viewModel: InvitePeopleViewModel,
    private val emails: List<String>
) : suspend () -> Result<*> {
    /**
     * Sends the whole list in one call and returns the repository's result unchanged.
     */
    override suspend operator fun invoke(): Result<*> = viewModel.workspaceRepository.inviteEmails(emails)
}
