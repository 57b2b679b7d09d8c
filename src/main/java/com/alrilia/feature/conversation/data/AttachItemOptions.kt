/*
 * Models what the user picked to attach: temporary files, existing URIs, or the audio recorder.
 */
package com.alrilia.feature.conversation.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.activity.launchers.TempFile

/**
 * Sealed, so a when over it needs no else branch; Parcelable, so a choice can pass through a
 * Bundle.
 */
sealed class AttachItemOptions : Parcelable {

    @Parcelize
    data class FilesSelected(val selectedMedia: List<TempFile>) : AttachItemOptions()

    @Parcelize
    data class FilesAttached(val selectedUris: List<Uri>) : AttachItemOptions()

    @Parcelize
    data object AudioRecorder : AttachItemOptions()
}
