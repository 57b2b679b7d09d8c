/*
 * Immutable record of one workspace's tokens; userId defaults to null, and insertedAtTimestamp
 * takes DateTimeUtils.currentEpochMillis() at each construction that omits it.
 */
package app.entities

import app.calls.scope.DateTimeUtils

data class CredentialsEntity(
    val workspaceId: String,
    val token: String,
    val refreshToken: String,
    val filesToken: String,
    val exchangeToken: String,
    val userId: String? = null,
    val insertedAtTimestamp: Long = DateTimeUtils.currentEpochMillis(),
)
