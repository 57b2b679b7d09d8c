/*
 * Receives the formatted elapsed time on each clock tick.
 */
package app.audio.recorder

interface TimeListener {
    fun onTimeChanged(time: String)
}
