/*
 * isRefreshTokenExpired defaults to true, so passing only an id yields true.
 */
package app.entities

data class WorkspaceIsRefreshTokenExpiredUpdate(
    val id: String,
    val isRefreshTokenExpired: Boolean = true,
)
