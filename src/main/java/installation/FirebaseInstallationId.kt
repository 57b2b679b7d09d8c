/*
 * Pairs a nullable Firebase installation id with its nullable auth token.
 */
package installation

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
