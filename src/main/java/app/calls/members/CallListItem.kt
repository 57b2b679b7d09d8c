package app.calls.members

/**
 * One row of the call members list: a section header, a member or an external participant.
 */
sealed interface CallListItem
