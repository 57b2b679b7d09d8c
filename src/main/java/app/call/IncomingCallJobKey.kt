/*
 * A data-class key: two instances with the same call and workspace IDs are equal.
 */
package app.call

data class IncomingCallJobKey(
    val callId: String,
    val workspaceId: String
)
