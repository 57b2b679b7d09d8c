/*
 * Parcelable sealed set of ways to open a file preview: a file by id with a temp-file flag, an
 * image URL, or a file inside a message in a channel.
 */
package com.alrilia.feature.fenvaro.ui

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class FilePreviewIntentData : Parcelable {

    @Parcelize
    data class SingleFilePreview(val fileId: String, val isTempFile: Boolean) : FilePreviewIntentData()

    @Parcelize
    data class ImageUrlPreview(val url: String) : FilePreviewIntentData()

    @Parcelize
    data class GalleryFilePreview(
        val fileId: String,
        val messageId: String,
        val channelId: String
    ) : FilePreviewIntentData()
}
