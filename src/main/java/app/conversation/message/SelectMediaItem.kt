/*
 * A diff payload that carries the new MediaItem when its selectedNum has changed.
 */
package app.conversation.message

import app.conversation.MediaItem

data class SelectMediaItem(val newItem: MediaItem)
