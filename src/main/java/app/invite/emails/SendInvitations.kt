/*
 * Runs one batch invitation for the given emails, returning the repository's Either result.
 */
package app.invite.emails

import app.feature.handlers.Either

class SendInvitations(
    private val viewModel: InvitePeopleViewModel,
    private val emails: List<String>
) : suspend () -> Either<*, *> {
    override suspend operator fun invoke(): Either<*, *> = viewModel.workspaceRepository.sendInvitationsInBatch(emails)
}
