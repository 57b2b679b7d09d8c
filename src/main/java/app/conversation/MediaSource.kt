package app.conversation

/**
 * An entry of the media picker grid: the camera tile or a media item from the device.
 */
interface MediaSource
