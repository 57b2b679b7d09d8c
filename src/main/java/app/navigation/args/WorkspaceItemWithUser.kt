/*
 * Pairs a workspace with the member's own entry and any invitation details, and serves as the
 * workspace-row variant of WorkspaceListItem. writeToParcel nests the parcel output of the two
 * inner items straight into the same parcel, with no length markers. createFromParcel then calls
 * their creators in the same order, so each inner reader must consume exactly what its writer
 * wrote.
 */
package app.navigation.args

import android.os.Parcel
import android.os.Parcelable

data class WorkspaceItemWithUser(
    val workspaceItem: WorkspaceItem,
    val workspaceUser: WorkspaceUserItem,
    val exchangeToken: String?,
    val invitationCode: String?,
    val invitedBy: String?,
    val isPendingWorkspace: Boolean
) : Parcelable, WorkspaceListItem {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        workspaceItem.writeToParcel(dest, flags)
        workspaceUser.writeToParcel(dest, flags)
        dest.writeString(exchangeToken)
        dest.writeString(invitationCode)
        dest.writeString(invitedBy)
        // A Boolean is stored as an int, 1 or 0. The reader treats any non-zero value as true.
        dest.writeInt(if (isPendingWorkspace) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WorkspaceItemWithUser> {
        override fun createFromParcel(parcel: Parcel): WorkspaceItemWithUser {
            return WorkspaceItemWithUser(
                workspaceItem = WorkspaceItem.createFromParcel(parcel),
                workspaceUser = WorkspaceUserItem.createFromParcel(parcel),
                exchangeToken = parcel.readString(),
                invitationCode = parcel.readString(),
                invitedBy = parcel.readString(),
                isPendingWorkspace = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<WorkspaceItemWithUser?> {
            return arrayOfNulls(size)
        }
    }
}
