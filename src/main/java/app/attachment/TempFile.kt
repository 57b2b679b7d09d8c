/*
 * Parcelable value describing a file by name, extension, path, optional dimensions and size;
 * @Parcelize generates its parcel code.
 */
package app.attachment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TempFile(
    val fileName: String,
    val extension: String,
    val path: String,
    val pathWidth: Int?,
    val pathHeight: Int?,
    val size: Int
) : Parcelable
