/*
 * Wraps external participant data as a call list row for the members adapter.
 */
package app.calls.members

import app.calls.model.ExternalParticipantData

data class CallExternalParticipantUi(val data: ExternalParticipantData) : CallListItem
