/*
 * Holds a Cake token together with its workspace's organization id.
 */
package app.cake

data class CakeToken(
    val token: String,
    val organizationId: String,
)
