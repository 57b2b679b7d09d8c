/*
 * Maps video compression callbacks onto onSessionChanged: success reports the workspace id,
 * failure and finish report null, and start and cancel do nothing.
 */
package app.di.providers2

import video.compress.CompressionListener

class SessionListener(private val workspaceId: String, val onSessionChanged: (String?) -> Unit) : CompressionListener {

    override fun onStart() {
    }

    override fun onSuccess() {
        onSessionChanged(workspaceId)
    }

    override fun onFailure(failureMessage: String) {
        onSessionChanged(null)
    }

    override fun onCancel() {
    }

    override fun onFinish() {
        onSessionChanged(null)
    }
}
