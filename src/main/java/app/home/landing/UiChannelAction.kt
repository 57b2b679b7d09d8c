/*
 * Parcelable data about one channel, direct or not, so it can travel in a Bundle; the nullable
 * fields can be left null.
 */
package app.home.landing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UiChannelAction(
    val workspaceId: String,
    val channelId: String,
    val name: String,
    val isDirectChannel: Boolean,
    val isMuted: Boolean,
    val isPublic: Boolean?,
    val memberCount: Int?,
    val avatar: String?,
    val userTitle: String?
) : Parcelable
