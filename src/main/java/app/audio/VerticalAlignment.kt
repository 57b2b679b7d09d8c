/*
 * Three vertical placement choices: top, center or bottom.
 */
package app.audio

enum class VerticalAlignment {
    TOP,
    CENTER,
    BOTTOM,
}
