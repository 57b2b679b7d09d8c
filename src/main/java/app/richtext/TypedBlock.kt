package app.richtext

import android.os.Parcelable

/**
 * Subclasses must share this module and package; type is fixed at construction.
 */
sealed class TypedBlock(
    val type: String
) : Parcelable
