/*
 * One media source entry. isVideo and durationInSec describe a video, and isSelected and
 * selectedNum give its selection state.
 */
package app.conversation

data class MediaItem(
    val id: String,
    val path: String,
    val timeStamp: String,
    val name: String,
    val size: Int,
    val isVideo: Boolean = false,
    val durationInSec: Int = 0,
    val isSelected: Boolean = false,
    val selectedNum: Int = 0,
    val isDisabled: Boolean = false
) : MediaSource
