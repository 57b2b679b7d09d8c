package com.alrilia.feature.fenvaro.ui

import android.view.View
import app.ui.binding.FilePreviewBinding

/** The file menu opens at the "more" button. */
val FilePreviewBinding.menuAnchor: View get() = imageViewMore

/** Snackbars of the preview show over its root. */
val FilePreviewBinding.snackbarAnchor: View get() = root

/** The gallery's message and channel, or null for a single file. */
val FilePreviewFragment.messageData: FilePreviewIntentData.GalleryFilePreview? get() = getMessageData()
