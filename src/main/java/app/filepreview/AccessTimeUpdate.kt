/*
 * Carries a preview id paired with its new access time.
 */
package app.filepreview

data class AccessTimeUpdate(
    val id: String,
    val accessTime: Long
)
