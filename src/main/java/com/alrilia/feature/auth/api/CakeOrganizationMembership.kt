/*
 * Holds one organization membership, read from JSON through a generated Moshi adapter and passed
 * between Android components as a Parcelable. Parceling writes the four fields in a fixed order
 * that createFromParcel reads back in the same order. toWorkspaceCakeOrganizationMembership turns
 * the raw permission strings into UserPermission values.
 */
package com.alrilia.feature.auth.api

import android.os.Parcel
import android.os.Parcelable
import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership
import com.squareup.moshi.JsonClass
import permissions.UserPermission

@JsonClass(generateAdapter = true)
data class CakeOrganizationMembership(
    val cakeOrganizationId: String,
    val cakeOrganizationName: String,
    val cakeOrganizationUserName: String,
    val cakeOrganizationUserPermissions: List<String>
) : Parcelable {

    fun toWorkspaceCakeOrganizationMembership() = WorkspaceCakeOrganizationMembership(
        cakeOrganizationId = cakeOrganizationId,
        cakeOrganizationName = cakeOrganizationName,
        cakeOrganizationUserName = cakeOrganizationUserName,
        cakeOrganizationUserPermissions = cakeOrganizationUserPermissions.map { action ->
            try {
                // A null or blank entry becomes CREATE_WORKSPACE, and so does any name that
                // valueOf rejects, caught below, so the result keeps one entry per input string.
                if (action.isNullOrBlank()) {
                    UserPermission.CREATE_WORKSPACE
                } else {
                    UserPermission.valueOf(action)
                }
            } catch (e: Exception) {
                UserPermission.CREATE_WORKSPACE
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The order must match the reads in createFromParcel, since a parcel stores values by
            // position, not by name.
            writeString(cakeOrganizationId)
            writeString(cakeOrganizationName)
            writeString(cakeOrganizationUserName)
            writeStringList(cakeOrganizationUserPermissions)
        }
    }

    class ParcelCreator : Parcelable.Creator<CakeOrganizationMembership> {
        override fun createFromParcel(parcel: Parcel): CakeOrganizationMembership {
            return CakeOrganizationMembership(
                cakeOrganizationId = parcel.readString()!!,
                cakeOrganizationName = parcel.readString()!!,
                cakeOrganizationUserName = parcel.readString()!!,
                cakeOrganizationUserPermissions = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<CakeOrganizationMembership?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CakeOrganizationMembership> = ParcelCreator()
    }
}
