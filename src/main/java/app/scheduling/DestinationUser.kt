/*
 * Parcelable recipient summary holding an id, display name, icon, workspace role and an add-on bot
 * flag.
 */
package app.scheduling

import android.os.Parcelable
import app.entities.WorkspaceMemberRole
import kotlinx.parcelize.Parcelize

@Parcelize
data class DestinationUser(
    val id: String,
    val name: String,
    val icon: String,
    val userRole: WorkspaceMemberRole,
    val isAddonBot: Boolean
) : Parcelable
