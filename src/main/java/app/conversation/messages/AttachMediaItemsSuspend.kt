/*
 * Loads the device's images and videos from MediaStore into the view model's mediaItems flow, but
 * only while needsRefresh is true. It queries images and then videos, turns each row into a
 * MediaItem, sorts the two together with ItemComparator, and places CameraItem in front of them.
 * Clearing needsRefresh at the end turns later calls into no-ops until the flag is set true again.
 */
package app.conversation.messages

import android.provider.MediaStore
import app.activity.launchers.ItemComparator
import app.conversation.MediaItem
import app.conversation.MediaSource
import com.alrilia.feature.conversation.data.CameraItem
import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun AttachItemViewModel.attachMediaItems() {
    if (needsRefresh) {
        // CameraItem goes in first and stays at index 0, because the sorted media are appended
        // after it.
        val items = mutableListOf<MediaSource>(CameraItem)
        val mediaList = mutableListOf<MediaItem>()

        val imageProject = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE
        )
        // When query returns null, the image step is skipped without error; use closes the cursor
        // even if a row throws.
        appContext.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            imageProject,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            for (i in 0 until cursor.count) {
                cursor.moveToPosition(i)
                // A NullPointerException on one row is passed to FirebaseCrashlytics.getInstance().recordException and skips only that
                // row, so the other rows still load.
                try {
                    val imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val imagePathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val imageDateAddedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                    val imageDisplayNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val imageSizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)

                    // Sizes above Int.MAX_VALUE are clamped before the Int conversion, so a
                    // 3,000,000,000-byte file is recorded as 2147483647 rather than wrapping to a
                    // negative number.
                    mediaList.add(MediaItem(
                        cursor.getString(imageIdColumn),
                        cursor.getString(imagePathColumn),
                        cursor.getString(imageDateAddedColumn),
                        cursor.getString(imageDisplayNameColumn),
                        cursor.getLong(imageSizeColumn).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()))
                } catch (e: NullPointerException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        val videoProjection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE
        )
        appContext.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            videoProjection,
            null,
            null,
            MediaStore.Video.Media.DATE_ADDED + " DESC")?.use { cursor ->
            for (i in 0 until cursor.count) {
                cursor.moveToPosition(i)
                try {
                    val videoIdColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                    val videoPathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                    val videoDateAddedColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
                    val videoDuratioConlumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                    val videoDisplayNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                    val videoSizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)

                    // DURATION is read as a string and divided by 1000 with integer division, so
                    // 61500 becomes 61; a null duration makes toInt throw a NullPointerException,
                    // and the catch below then drops that row.
                    mediaList.add(MediaItem(
                        cursor.getString(videoIdColumn),
                        cursor.getString(videoPathColumn),
                        cursor.getString(videoDateAddedColumn),
                        cursor.getString(videoDisplayNameColumn),
                        cursor.getLong(videoSizeColumn).coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
                        true,
                        cursor.getString(videoDuratioConlumn).toInt() / 1000
                    ))
                } catch (e: NullPointerException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        // ItemComparator decides the final order of the merged images and videos; the DESC
        // ordering of each query only shapes the input to this sort.
        items.addAll( mediaList.sortedWith(ItemComparator()) )

        mediaItems.value = items
        // The flag is cleared only after the value is published, so if a query throws, it stays
        // true and the next call loads again.
        needsRefresh = false
    }
}
