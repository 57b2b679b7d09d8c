/*
 * Carries a workspace's id, name, optional avatar and optional organization data through an
 * Android Parcel. writeToParcel and createFromParcel handle the six strings in the same fixed
 * order. Fields that must be non-null are read with !!, and nullable ones are passed through as
 * read.
 */
package app.navigation.args

import android.os.Parcel
import android.os.Parcelable

data class WorkspaceItem(
    val workspaceId: String,
    val avatarPath: String?,
    val workspaceName: String,
    val uniqueIdentifier: String,
    val organizationId: String?,
    val organizationName: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(workspaceId)
        dest.writeString(avatarPath)
        dest.writeString(workspaceName)
        dest.writeString(uniqueIdentifier)
        dest.writeString(organizationId)
        dest.writeString(organizationName)
    }

    companion object CREATOR : Parcelable.Creator<WorkspaceItem> {
        override fun createFromParcel(parcel: Parcel): WorkspaceItem {
            // The reads must follow the write order exactly. Because every field is a string, a
            // reordering would not fail; it would silently put values into the wrong fields.
            return WorkspaceItem(
                workspaceId = parcel.readString()!!,
                avatarPath = parcel.readString(),
                workspaceName = parcel.readString()!!,
                uniqueIdentifier = parcel.readString()!!,
                organizationId = parcel.readString(),
                organizationName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WorkspaceItem?> {
            return arrayOfNulls(size)
        }
    }
}
