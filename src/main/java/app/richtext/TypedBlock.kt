package app.richtext

import android.os.Parcelable

/**
 * An element of an actions block; type is fixed at construction.
 */
abstract class TypedBlock(
    val type: String
) : Parcelable
