/*
 * Single-method callback that receives a new width and height.
 */
package app.video

interface SizeChangeListener {
    fun onSizeChanged(width: Int, height: Int)
}
