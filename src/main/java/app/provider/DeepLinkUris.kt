/*
 * Builds https workspace deep-link URIs; message links add the message id as a query parameter and
 * add a thread segment only for a non-empty thread id.
 */
package app.provider

import android.net.Uri

fun workspaceUriBuilder(workspaceId: String, target: String): Uri.Builder =
    Uri
        .Builder()
        .scheme("https")
        .authority("app.example")
        .appendPath(DeepLinkPaths.workspacePattern)
        .appendPath(workspaceId)
        .appendPath(target)

fun messageUri(
    workspaceId: String,
    channelId: String,
    messageId: String,
    threadId: String?,
): Uri = workspaceUriBuilder(workspaceId, channelId).run {
    if (!threadId.isNullOrEmpty()) {
        appendPath("thread")
        // Channel C1 with thread T9 gives the segment C1_T9.
        appendPath("${channelId}_${threadId}")
    }
    appendQueryParameter("message", messageId)
}.build()
