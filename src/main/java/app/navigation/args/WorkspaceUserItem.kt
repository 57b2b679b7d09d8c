/*
 * Holds a workspace member's profile and carries it through an Android Parcel. writeToParcel and
 * createFromParcel must handle the fields in exactly the same order. Enums are stored by name, and
 * each nullable Long, Boolean or CustomStatus is preceded by an int flag that marks whether a
 * value follows. Nullable strings are written directly, since Parcel strings can hold null.
 */
package app.navigation.args

import android.os.Parcel
import android.os.Parcelable
import app.entities.AccountStatus
import app.entities.WorkspaceMemberRole
import com.alrilia.feature.custom_status.api.CustomStatus

data class WorkspaceUserItem(
    val name: String,
    val id: String,
    val workspaceId: String,
    val status: AccountStatus,
    val activeUntil: Long?,
    val customStatus: CustomStatus?,
    val isAlriliaBot: Boolean?,
    val isAddonBot: Boolean?,
    val avatarScaledPath: String,
    val avatarFullSize: String,
    val role: WorkspaceMemberRole,
    val email: String,
    val timeZoneId: String,
    val snooze: Long?,
    val title: String?,
    val phone: String?,
    val invitedBy: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(id)
        dest.writeString(workspaceId)
        // The enum is stored by name. On read, valueOf throws IllegalArgumentException if that
        // name is not a constant of AccountStatus.
        dest.writeString(status.name)
        // The flag is 0 for null, or 1 followed by the value, and the reader checks the same flag.
        // For example, activeUntil = 5000 writes 1 and then 5000.
        if (activeUntil == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(activeUntil)
        }
        if (customStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customStatus.writeToParcel(dest, flags)
        }
        // A nullable Boolean takes two ints, a flag and then 1 or 0, so null, false and true are
        // written as (0), (1, 0) and (1, 1).
        if (isAlriliaBot == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAlriliaBot) 1 else 0)
        }
        if (isAddonBot == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAddonBot) 1 else 0)
        }
        dest.writeString(avatarScaledPath)
        dest.writeString(avatarFullSize)
        dest.writeString(role.name)
        dest.writeString(email)
        dest.writeString(timeZoneId)
        if (snooze == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(snooze)
        }
        dest.writeString(title)
        dest.writeString(phone)
        dest.writeString(invitedBy)
    }

    companion object CREATOR : Parcelable.Creator<WorkspaceUserItem> {
        override fun createFromParcel(parcel: Parcel): WorkspaceUserItem {
            return WorkspaceUserItem(
                name = parcel.readString()!!,
                id = parcel.readString()!!,
                workspaceId = parcel.readString()!!,
                status = AccountStatus.valueOf(parcel.readString()!!),
                activeUntil = if (parcel.readInt() == 0) null else parcel.readLong(),
                customStatus = if (parcel.readInt() == 0) null else CustomStatus.CREATOR.createFromParcel(
                    parcel
                ),
                isAlriliaBot = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isAddonBot = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                avatarScaledPath = parcel.readString()!!,
                avatarFullSize = parcel.readString()!!,
                role = WorkspaceMemberRole.valueOf(parcel.readString()!!),
                email = parcel.readString()!!,
                timeZoneId = parcel.readString()!!,
                snooze = if (parcel.readInt() == 0) null else parcel.readLong(),
                title = parcel.readString(),
                phone = parcel.readString(),
                invitedBy = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<WorkspaceUserItem?> {
            return arrayOfNulls(size)
        }
    }
}
