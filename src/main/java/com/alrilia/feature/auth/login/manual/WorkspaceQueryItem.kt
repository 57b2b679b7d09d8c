/*
 * Carries a workspace lookup result (id, name, existence flag and auth configs) through an Android
 * Parcel. The secondary constructor reads fields in exactly the order writeToParcel writes them,
 * and the CREATOR companion hands that constructor to the framework.
 */
package com.alrilia.feature.auth.login.manual

import android.os.Parcel
import android.os.Parcelable

data class WorkspaceQueryItem(
    val workspaceId: String,
    val name: String,
    val exists: Boolean,
    val authConfigs: List<AuthConfigItem>
) : Parcelable {
    /**
     * Both strings must have been written non-null, since !! throws on a null read; the flag comes
     * back true for any non-zero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt().let { count ->
            ArrayList<AuthConfigItem>(count).apply {
                for (index in 0 until count) {
                    add(AuthConfigItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(workspaceId)
        parcel.writeString(name)
        parcel.writeInt(if (exists) 1 else 0)
        // Size followed by each item's own parcel data
        parcel.writeInt(authConfigs.size)
        for (item in authConfigs) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkspaceQueryItem> {
        override fun createFromParcel(parcel: Parcel): WorkspaceQueryItem {
            return WorkspaceQueryItem(parcel)
        }

        override fun newArray(size: Int): Array<WorkspaceQueryItem?> {
            return arrayOfNulls(size)
        }
    }

}
