/*
 * Determines, once per install, whether the app arrived through a campaign or invitation link.
 * execute checks the stored "REFERRER" preference. Only when it is absent does it store an empty
 * marker and query the Install Referrer service through a suspended callback, limited to three
 * seconds. A fetched referrer is saved and then parsed for utm_source, invitation_code or
 * group_invitation_code to choose an InvitationState.
 */
package com.alrilia.feature.initial

import android.content.Context
import android.net.Uri
import com.alrilia.core.exception.Failure
import app.feature.handlers.Either
import app.interactor.UseCase
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.Timestamp
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import startup.InstallReferrerCallback
import app.workspace.WorkspacePreferences

class ExtractReferrerUseCase constructor(
    private val context: Context,
    private val workspaceContext: WorkspacePreferences
) : UseCase<InvitationState, Unit>() {

    override suspend fun execute(params: Unit): Either<Failure, InvitationState> {
        val referrer = workspaceContext.getString("REFERRER")

        // Any stored value, including the empty string written below, means the referrer was
        // already handled, so None is returned without connecting.
        return referrer?.let {
            Either.Success(InvitationState.None)
        } ?: run {
            // This is written before fetching, so later runs skip the fetch even if this one fails
            // or times out.
            workspaceContext.putString("REFERRER", "")
            fetchInstallReferrer()
        }
    }

    internal suspend fun connectInstallReferrer(): ReferrerDetails {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        return try {
            // The callback receives both the continuation and the client, and endConnection in
            // finally runs whether the call resumes, throws or is cancelled.
            suspendCancellableCoroutine { cont ->
                referrerClient.startConnection(
                    InstallReferrerCallback(cont, referrerClient)
                )
            }
        } finally {
            referrerClient.endConnection()
        }
    }

    private suspend fun fetchInstallReferrer(): Either<Failure, InvitationState> {
        val referrerDetails = kotlin.runCatching {
            // runCatching turns a timeout or a connection error into null, which gives None.
            withTimeout(3000) {
                connectInstallReferrer()
            }
        }.getOrNull()

        if (referrerDetails == null) {
            return Either.Success(InvitationState.None)
        }

        val referrerUrl = referrerDetails.installReferrer!!
        val referrerClickData = referrerDetails.installBeginTimestampSeconds
        val now = Timestamp.now().seconds
        workspaceContext.putString("REFERRER", referrerUrl)

        // A click more than 900 seconds old is ignored, although the referrer was already saved.
        // For example, a click at 1000 and now at 2000 gives 1000, so the result is None.
        if (now - referrerClickData > 900L) { // 15 minutes
            return Either.Success(InvitationState.None)
        }

        // The referrer is a query string, so it is parsed as the query of a dummy URL
        val uri = Uri.parse("https://google.com?$referrerUrl")

        val source = kotlin.runCatching {
            uri.getQueryParameter("utm_source")
        }.getOrNull()

        val invitation2 = kotlin.runCatching {
            uri.getQueryParameter("invitation_code")
        }.getOrNull()

        val groupInvitation = kotlin.runCatching {
            uri.getQueryParameter("group_invitation_code")
        }.getOrNull()

        return Either.Success(
            when {
                source != null -> InvitationState.Utm
                invitation2 != null -> InvitationState.Invitation(invitation2)
                groupInvitation != null -> InvitationState.GroupInvitation(groupInvitation)
                else -> InvitationState.None
            }
        )
    }
}
