/*
 * Parcelable member record whose id, timezone and username are all non-null strings.
 */
package app.drafts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtherMember(
    val id: String,
    val timezone: String,
    val username: String
) : Parcelable
