/*
 * Abstract Parcelable base for blocks, declaring no members of its own.
 */
package app.richtext

import android.os.Parcelable

abstract class BlockBase : Parcelable
