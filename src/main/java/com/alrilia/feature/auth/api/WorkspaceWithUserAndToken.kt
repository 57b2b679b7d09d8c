/*
 * Bundles a workspace, its user and an exchange token so that Moshi can read them and Android
 * components can pass them as a Parcelable. writeToParcel writes the workspace, then the user,
 * then the token. The creator reads them back in that same order, because a Parcel carries no
 * field names.
 */
package com.alrilia.feature.auth.api

import android.os.Parcel
import android.os.Parcelable
import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceUser
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class WorkspaceWithUserAndToken(
    val workspace: Workspace,
    val workspaceUser: WorkspaceUser,
    val exchangeToken: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        workspace.writeToParcel(out, flags)
        workspaceUser.writeToParcel(out, flags)
        out.writeString(exchangeToken)
    }

    class WorkspaceWithUserAndTokenCreator : Parcelable.Creator<WorkspaceWithUserAndToken> {
        override fun createFromParcel(parcel: Parcel): WorkspaceWithUserAndToken {
            // The token is written as a non-null String, so readString()!! fails only when the
            // parcel is read out of step with writeToParcel.
            return WorkspaceWithUserAndToken(
                workspace = Workspace.CREATOR.createFromParcel(parcel),
                workspaceUser = parcelableCreator<WorkspaceUser>().createFromParcel(parcel),
                exchangeToken = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WorkspaceWithUserAndToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<WorkspaceWithUserAndToken> =
            WorkspaceWithUserAndTokenCreator()
    }
}
