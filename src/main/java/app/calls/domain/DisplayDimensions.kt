/*
 * Holds the screen width and height passed along when screen sharing starts.
 */
package app.calls.domain

data class DisplayDimensions(
    val width: Int,
    val height: Int
)
