/*
 * Workspace is a JSON-mapped record that can also travel in a Parcel and can be reduced to a
 * navigation WorkspaceItem. writeToParcel and createFromParcel must mirror each other field by
 * field: two strings, a presence flag with the avatar, a presence flag with a counted list, then
 * the final string. Each nullable part is encoded with a leading Int of 0 or 1.
 */
package com.alrilia.feature.workspace

import android.os.Parcel
import android.os.Parcelable
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.squareup.moshi.JsonClass
import app.navigation.args.WorkspaceItem

@JsonClass(generateAdapter = true)
data class Workspace(
        val id: String,
        val name: String,
        val avatar: AvatarPath?,
        val customStatusDefinitions: List<CustomStatusDefinitions>?,
        val uniqueIdentifier: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Workspace> {
        override fun createFromParcel(parcel: Parcel): Workspace {
            // Reads in exactly the order writeToParcel writes; reordering either side corrupts
            // every later field. A null string in the parcel fails with a NullPointerException at
            // the !! calls.
            return Workspace(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else AvatarPath.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else let { user ->
                        val customStatuses = parcel.readInt()
                        val x = mutableListOf<CustomStatusDefinitions>()
                        // A count of 0 yields an empty list, which stays distinct from the null
                        // signalled by an earlier 0 flag.
                        for (ii in 0 until customStatuses) {
                            x.add(CustomStatusDefinitions.CREATOR.createFromParcel(parcel))
                        }

                        return@let x
                    },
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Workspace?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (avatar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, flags)
        }
        if (customStatusDefinitions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            with(parcel) {
                // Example: two definitions write 1, then 2, then each definition's own parcel data
                // in list order.
                writeInt(customStatusDefinitions.size)
                customStatusDefinitions.iterator().forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(uniqueIdentifier)
    }

    /**
     * The organization fields are left null, and avatarPath is the avatar's scaledPath, or null
     * when there is no avatar.
     */
    fun toSummary() = WorkspaceItem(
            workspaceId = id,
            avatarPath = avatar?.scaledPath,
            workspaceName = name,
            uniqueIdentifier = uniqueIdentifier,
            organizationId = null,
            organizationName = null)
}
