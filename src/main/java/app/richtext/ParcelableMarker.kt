/*
 * Marker interface that adds no members to Parcelable.
 */
package app.richtext

import android.os.Parcelable

interface ParcelableMarker : Parcelable
