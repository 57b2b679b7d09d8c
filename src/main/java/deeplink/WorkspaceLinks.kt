/*
 * Builds https links with the path workspace/<workspaceId>/<segment> on a fixed host.
 */
package deeplink

import android.net.Uri

object WorkspaceLinks {

    fun workspaceUriBuilder(workspaceId: String, segment: String) = Uri.Builder()
        .scheme("https")
        .authority("app.chat-workspace.example")
        .appendPath("workspace")
        .appendPath(workspaceId)
        .appendPath(segment)

    /**
     * With workspaceId "w1", channelId "c1", messageId "m1" and threadId "t1", the path is
     * workspace/w1/c1/thread/c1_t1 with query message=m1; a null or empty threadId drops the two
     * thread segments.
     */
    fun messageUri(workspaceId: String, channelId: String, messageId: String, threadId: String?): Uri {
        val deeplink = workspaceUriBuilder(workspaceId, segment = channelId).apply {
            if (!threadId.isNullOrEmpty()) {
                appendPath("thread")
                appendPath("${channelId}_$threadId")
            }
        }
        return deeplink.appendQueryParameter("message", messageId).build()
    }
}
