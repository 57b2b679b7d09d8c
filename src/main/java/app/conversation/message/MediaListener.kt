/*
 * Receives the attachment grid's taps on media tiles and on the camera tile.
 */
package app.conversation.message

import app.conversation.MediaItem

interface MediaListener {
    fun onMediaClicked(item: MediaItem)
    fun onCameraClicked()
}
