/*
 * Carries a workspace's id, name, optional avatar, unique identifier and invite permission across
 * a Parcel. writeToParcel and createFromParcel must keep the same field order.
 */
package app.workspace

import android.os.Parcel
import android.os.Parcelable
import com.alrilia.feature.workspace.AvatarPath

data class UiWorkspaceAction(
        val workspaceId: String,
        val workspaceName: String,
        val avatarPath: AvatarPath?,
        val uniqueIdentifier: String,
        val hasInvitePermission: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(workspaceId)
        dest.writeString(workspaceName)
        // A null avatar is written as a 0 flag. A 1 flag is followed by the avatar's own parcel
        // fields.
        if (avatarPath == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            avatarPath.writeToParcel(dest, flags)
        }
        dest.writeString(uniqueIdentifier)
        // A boolean is written as an int: true becomes 1, false becomes 0.
        dest.writeInt(if (hasInvitePermission) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UiWorkspaceAction> {
        override fun createFromParcel(parcel: Parcel): UiWorkspaceAction {
            // Reads mirror the write order. The `!!` relies on the writer storing these non-null
            // properties.
            val workspaceId = parcel.readString()!!
            val workspaceName = parcel.readString()!!
            val avatarPath: AvatarPath? =
                if (parcel.readInt() != 0) AvatarPath.CREATOR.createFromParcel(parcel) else null
            val uniqueIdentifier = parcel.readString()!!
            val hasInvitePermission = parcel.readInt() != 0

            return UiWorkspaceAction(
                workspaceId,
                workspaceName,
                avatarPath,
                uniqueIdentifier,
                hasInvitePermission
            )
        }

        override fun newArray(size: Int): Array<UiWorkspaceAction?> {
            return arrayOfNulls(size)
        }
    }
}
