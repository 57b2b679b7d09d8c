package app.customstatus

import app.customstatus2.CustomStatusApi
import retrofit2.Response

/** Clears the user's custom status: the service's DELETE on customStatus, declared as getCustomStatus. */
internal suspend fun CustomStatusApi.deleteCustomStatus(workspaceId: String, workspaceUserId: String): Response<Unit> =
    getCustomStatus(workspaceId, workspaceUserId)
